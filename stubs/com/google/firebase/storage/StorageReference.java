// Stand-in for Firebase (the real SDK is not served): com.google.firebase.storage.StorageReference
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        List<String> parts = new ArrayList<>();
        for (String part : (path + "/" + pathString).split("/")) if (!part.isEmpty()) parts.add(part);
        return new StorageReference(storage, String.join("/", parts));
    }

    /** Copies the content at the Uri (file: or content:) to this object's file. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** A file: Uri of the stored object (Glide loads it); fails with ERROR_OBJECT_NOT_FOUND if nothing is stored. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = file();
        if (file.isFile()) {
            source.setResult(Uri.fromFile(file));
        } else {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location.", null));
        }
        return source.getTask();
    }

    /** The uploads to this reference that are still running. */
    public List<UploadTask> getActiveUploadTasks() {
        List<UploadTask> tasks = new ArrayList<>();
        synchronized (storage.activeUploads) {
            for (UploadTask task : storage.activeUploads) if (task.ref.path.equals(path)) tasks.add(task);
        }
        return tasks;
    }

    File file() {
        return new File(storage.root, path);
    }

    @Override
    public String toString() {
        return "gs://" + storage.bucket + "/" + path;
    }
}
