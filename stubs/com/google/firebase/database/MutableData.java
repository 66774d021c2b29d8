// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database
package com.google.firebase.database;

/** The data a transaction handler reads and replaces. */
public class MutableData {
    private final FirebaseDatabase db;
    private Object value;

    MutableData(FirebaseDatabase db, Object value) {
        this.db = db;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return db.convert(value, valueType);
    }

    public void setValue(Object value) {
        this.value = db.toTree(value);
    }
}
