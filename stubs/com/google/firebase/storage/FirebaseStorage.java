// Stand-in for Firebase (the real SDK is not served): com.google.firebase.storage.FirebaseStorage
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files on this device: the object at path p of the bucket is the file files/firebase/storage/p
 * under the app's files directory. A reference prints as gs://<bucket>/<path>, the bucket being
 * <package name>.appspot.com.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    final FirebaseApp app;
    final String bucket;
    final File root;
    /** Uploads that have not finished yet. */
    final List<UploadTask> activeUploads = new ArrayList<>();

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        bucket = app.getApplicationContext().getPackageName() + ".appspot.com";
        root = new File(app.getApplicationContext().getFilesDir(), "firebase/storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseStorage(app);
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Reads back a reference from its toString(): gs://<bucket>/<path>. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        String prefix = "gs://" + bucket;
        if (!fullUrl.startsWith(prefix) || (fullUrl.length() > prefix.length() && fullUrl.charAt(prefix.length()) != '/')) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return getReference().child(fullUrl.substring(prefix.length()));
    }
}
