// Replacement for the Firebase Realtime Database: an immutable copy of the data at
// one path, taken when a listener is called.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object data; // stored form, already a private copy
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, Object data, String orderBy) {
        this.ref = ref;
        this.data = data;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    // a leaf value, a HashMap for a node, or null when nothing is there
    public Object getValue() {
        return toPlain(data);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (!(data instanceof TreeMap)) {
            return children;
        }
        List<Map.Entry<String, Object>> entries =
                new ArrayList<Map.Entry<String, Object>>(FirebaseDatabase.castNode(data).entrySet());
        if (orderBy != null) {
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
                    return c != 0 ? c : a.getKey().compareTo(b.getKey());
                }
            });
        }
        // Without orderBy this is TreeMap order, plain string order; Firebase puts keys that parse
        // as 32-bit integers first, in numeric order.
        for (Map.Entry<String, Object> entry : entries) {
            children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue(), null));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }

    private Object orderValue(Object child) {
        return child instanceof TreeMap ? FirebaseDatabase.castNode(child).get(orderBy) : null;
    }

    // missing first, numbers by value, the rest as text
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed types compare as text here, and booleans sort among strings; Firebase orders null,
        // false, true, numbers, strings, then objects.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object toPlain(Object value) {
        if (!(value instanceof TreeMap)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : FirebaseDatabase.castNode(value).entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }
}
