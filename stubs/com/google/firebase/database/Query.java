// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database.Query
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A location, optionally with its children ordered by one child's value (orderByChild). Listeners
 * get the current data at once (posted to the main Looper) and again after every change until
 * they are removed.
 */
public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderByChild;

    Query(FirebaseDatabase db, String path, String orderByChild) {
        this.db = db;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, FirebaseDatabase.normalize(path));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addListener(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.removeListener(path, listener, true);
    }

    /** Reads the current data once. */
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        source.setResult(new DataSnapshot(getRef(), db.read(path), orderByChild));
        return source.getTask();
    }
}
