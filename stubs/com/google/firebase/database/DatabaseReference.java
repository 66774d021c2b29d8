// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database.DatabaseReference
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A location in the tree. Writes change the tree at once (and its file when persistence is on);
 * their tasks, completion listeners and the listeners they trigger run later on the main Looper.
 */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null);
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, pathString));
    }

    /** A child with a new key: unique, and later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(pushKey());
    }

    public Task<Void> setValue(Object value) {
        Map<String, Object> write = new LinkedHashMap<>();
        write.put(path, db.toTree(value));
        return db.write(write);
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value).addOnCompleteListener(task -> listener.onComplete(
                task.isSuccessful() ? null : DatabaseError.fromException(task.getException()), this));
    }

    /** Writes each value at its path (relative to here; "/a/b" and "a/b" alike) together; a null value deletes. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> write = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            write.put(FirebaseDatabase.join(path, e.getKey()), db.toTree(e.getValue()));
        }
        return db.write(write);
    }

    public void runTransaction(Transaction.Handler handler, boolean fireLocalEvents) {
        db.runTransaction(this, handler);
    }

    private static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }
}
