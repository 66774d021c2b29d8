// Stand-in for Firebase (the real SDK is not served): com.google.firebase.database.FirebaseDatabase
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonNull;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * One JSON tree on this device. Nodes are TreeMaps (children in key order), Strings, Booleans,
 * Longs (whole numbers) and Doubles; a node never changes once made (writes copy the maps along
 * their path), so snapshots stay as they were read. Objects map to and from the tree by their
 * property names through Gson; nulls and empty maps are not stored.
 * With setPersistenceEnabled(true) the tree is read from files/firebase/database.json under the
 * app's files directory and written back after every change.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Firebase key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static final class Listener {
        final Query query;
        final Object listener;
        final boolean child;
        boolean delivered;
        Object last;
        volatile boolean removed;

        Listener(Query query, Object listener, boolean child) {
            this.query = query;
            this.listener = listener;
            this.child = child;
        }
    }

    private final FirebaseApp app;
    private final File file;
    private final Gson gson = new Gson();
    private final List<Listener> listeners = new ArrayList<>();
    private Object root;
    private boolean persistenceEnabled;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        file = new File(app.getApplicationContext().getFilesDir(), "firebase/database.json");
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Unlike Firebase, which throws if this is called after the database has been used, this can
     * be called at any time, and turning it on replaces the whole tree with the file's contents
     * when the file exists.
     */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        persistenceEnabled = isEnabled;
        if (isEnabled && file.exists()) {
            try {
                root = fromJson(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new DatabaseException("Could not read " + file, e);
            }
        }
    }

    // ---- tree ----

    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /** Sets each path to its tree value (null deletes), all at once. */
    Task<Void> write(Map<String, Object> values) {
        // The task succeeds as soon as the tree changes here, whereas Firebase completes a write
        // task only once the server has confirmed it.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            synchronized (this) {
                for (Map.Entry<String, Object> e : values.entrySet()) root = setIn(root, segments(e.getKey()), 0, e.getValue());
                changed();
            }
        } catch (IOException e) {
            source.setException(new DatabaseException("Could not write " + file, e));
            return source.getTask();
        }
        source.setResult(null);
        return source.getTask();
    }

    void runTransaction(DatabaseReference ref, Transaction.Handler handler) {
        DatabaseError error = null;
        boolean committed = false;
        DataSnapshot snapshot;
        synchronized (this) {
            try {
                // The handler runs once, on the calling thread and under this database's lock, and
                // its result is committed at once; Firebase may call doTransaction several times
                // on its own thread as the stored value changes.
                Transaction.Result result = handler.doTransaction(new MutableData(this, read(ref.path)));
                root = setIn(root, segments(ref.path), 0, result.data.getValue());
                committed = true;
                changed();
            } catch (Exception e) {
                error = DatabaseError.fromException(e);
            }
            snapshot = new DataSnapshot(ref, read(ref.path), null);
        }
        DatabaseError finalError = error;
        boolean finalCommitted = committed;
        post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    private static Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> old = (Map<String, Object>) node;
            map.putAll(old);
        }
        String key = path.get(i);
        Object child = setIn(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    private void changed() throws IOException {
        post(this::dispatch);
        if (persistenceEnabled) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), gson.toJson(toJson(root)).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- listeners ----

    void addListener(Query query, Object listener, boolean child) {
        Listener l = new Listener(query, listener, child);
        synchronized (this) {
            listeners.add(l);
        }
        post(() -> deliver(l));
    }

    synchronized void removeListener(String path, Object listener, boolean child) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener l = listeners.get(i);
            if (l.listener == listener && l.child == child && l.query.path.equals(path)) {
                l.removed = true;
                listeners.remove(i);
            }
        }
    }

    private void dispatch() {
        List<Listener> all;
        synchronized (this) {
            all = new ArrayList<>(listeners);
        }
        for (Listener l : all) deliver(l);
    }

    /** Tells the listener the data at its location if it is new to it (always the first time). */
    private void deliver(Listener l) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            if (l.removed) return;
            Object now = read(l.query.path);
            if (l.delivered && Objects.equals(now, l.last)) return;
            DatabaseReference ref = l.query.getRef();
            if (l.child) {
                childEvents((ChildEventListener) l.listener, ref, l.query.orderByChild, l.last, now, events);
            } else {
                DataSnapshot snapshot = new DataSnapshot(ref, now, l.query.orderByChild);
                events.add(() -> ((ValueEventListener) l.listener).onDataChange(snapshot));
            }
            l.delivered = true;
            l.last = now;
        }
        for (Runnable event : events) if (!l.removed) event.run();
    }

    /** Removed, then added/changed/moved children in the new order, so a list kept from the events matches it. */
    private static void childEvents(ChildEventListener listener, DatabaseReference ref, String orderByChild,
                                    Object before, Object after, List<Runnable> events) {
        Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> newChildren = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
        List<String> current = orderedKeys(before, orderByChild);
        for (String key : new ArrayList<>(current)) {
            if (!newChildren.containsKey(key)) {
                current.remove(key);
                DataSnapshot snapshot = new DataSnapshot(ref.child(key), oldChildren.get(key), null);
                events.add(() -> listener.onChildRemoved(snapshot));
            }
        }
        List<String> wanted = orderedKeys(after, orderByChild);
        for (int i = 0; i < wanted.size(); i++) {
            String key = wanted.get(i);
            String previous = i == 0 ? null : wanted.get(i - 1);
            DataSnapshot snapshot = new DataSnapshot(ref.child(key), newChildren.get(key), null);
            int at = current.indexOf(key);
            if (at < 0) {
                current.add(i, key);
                events.add(() -> listener.onChildAdded(snapshot, previous));
                continue;
            }
            if (!Objects.equals(oldChildren.get(key), newChildren.get(key))) {
                events.add(() -> listener.onChildChanged(snapshot, previous));
            }
            if (at != i) {
                current.remove(at);
                current.add(i, key);
                events.add(() -> listener.onChildMoved(snapshot, previous));
            }
        }
    }

    // ---- order ----

    /** The child keys of a node in key order, or by the value of one child of each (ties by key). */
    static List<String> orderedKeys(Object node, String orderByChild) {
        List<String> keys = new ArrayList<>();
        if (!(node instanceof Map)) return keys;
        Map<?, ?> map = (Map<?, ?>) node;
        for (Object key : map.keySet()) keys.add((String) key);
        if (orderByChild != null) {
            keys.sort((a, b) -> compareValues(childAt(map.get(a), orderByChild), childAt(map.get(b), orderByChild)));
        }
        return keys;
    }

    private static Object childAt(Object node, String path) {
        for (String key : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /** null, then false, true, then numbers, then strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    private static Integer asInt(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- objects <-> tree ----

    Object toTree(Object value) {
        return value == null ? null : fromJson(gson.toJsonTree(value));
    }

    @SuppressWarnings("unchecked")
    <T> T convert(Object tree, Type type) {
        if (tree == null) return null;
        try {
            return (T) gson.fromJson(toJson(tree), type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert " + tree + " to " + type.getTypeName(), e);
        }
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            String number = p.getAsNumber().toString();
            try {
                return Long.parseLong(number);
            } catch (NumberFormatException notLong) {
                double d = Double.parseDouble(number);
                return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
            }
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A map whose keys are 0..n-1 becomes a JSON array, as Firebase reads it back as a list. */
    private static JsonElement toJson(Object node) {
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            int i = 0;
            boolean list = true;
            // Only keys exactly 0..n-1 become an array here; Firebase also reads a node back as a
            // list, with nulls in the gaps, when its keys are integers and more than half of the
            // indices up to the largest are present.
            for (Object key : map.keySet()) list &= key.equals(String.valueOf(i++));
            if (list) {
                JsonArray array = new JsonArray();
                for (Object child : map.values()) array.add(toJson(child));
                return array;
            }
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) object.add((String) entry.getKey(), toJson(entry.getValue()));
            return object;
        }
        if (node instanceof String) return new JsonPrimitive((String) node);
        if (node instanceof Boolean) return new JsonPrimitive((Boolean) node);
        if (node instanceof Number) return new JsonPrimitive((Number) node);
        return JsonNull.INSTANCE;
    }

    // ---- paths ----

    static List<String> segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    static String normalize(String path) {
        return String.join("/", segments(path));
    }

    static String join(String parent, String child) {
        return normalize(parent + "/" + child);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
