// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database.DataSnapshot
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An unchanging copy of the data at a location. value gives the tree form (Map, String, Long for
 * whole numbers, Double, Boolean, or null); getValue(Class) maps it to an object by property names
 * (Gson). children come in the order of the query that made the snapshot (by key if none).
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(DatabaseReference ref, Object value, String orderByChild) {
        this.ref = ref;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return ref.db.convert(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return ref.db.convert(value, t.getType());
    }

    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        Object v = value;
        for (String key : FirebaseDatabase.segments(path)) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        return new DataSnapshot(child, v, null);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : FirebaseDatabase.orderedKeys(value, orderByChild)) children.add(child(key));
        return children;
    }
}
