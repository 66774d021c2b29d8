// Stand-in for Firebase (the real SDK is not served): com.google.firebase.storage.UploadTask
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An upload: the copy runs later on the main Looper (so the caller returns first); until it has run
 * the task is listed by StorageReference.getActiveUploadTasks().
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    final StorageReference ref;

    UploadTask(StorageReference ref, Uri uri) {
        this.ref = ref;
        synchronized (ref.storage.activeUploads) {
            ref.storage.activeUploads.add(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            long bytes = -1;
            IOException failure = null;
            File file = ref.file();
            Context context = ref.storage.app.getApplicationContext();
            try (InputStream in = "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("Cannot read " + uri);
                file.getParentFile().mkdirs();
                // The whole copy runs here on the main thread, so a large file holds up the UI
                // until it ends; Firebase does its upload work off the main thread.
                bytes = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                failure = e;
            }
            synchronized (ref.storage.activeUploads) {
                ref.storage.activeUploads.remove(this);
            }
            if (failure == null) setResult(new TaskSnapshot(bytes));
            else setException(new StorageException(StorageException.ERROR_UNKNOWN, failure.getMessage(), failure));
        });
    }

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public StorageReference getStorage() {
            return ref;
        }
    }
}
