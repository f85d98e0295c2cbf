// Replacement for the Firebase Realtime Database: a reference to one path of the
// in-memory tree. Writing turns app models into nodes through their public getters.
package com.google.firebase.database;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(path), null);
    }

    /**
     * Empty segments are dropped and keys go unchecked, whereas Firebase throws on keys holding
     * characters such as ".", "#", "$", "[" or "]".
     */
    public DatabaseReference child(String childPath) {
        List<String> newPath = new ArrayList<String>(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                newPath.add(segment);
            }
        }
        return new DatabaseReference(database, newPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Returns nothing, unlike Firebase, which returns a Task for the write.
     */
    public void setValue(Object value) {
        database.write(path, toStored(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    @Override
    public String toString() {
        // Gives only the path, such as "/a/b", whereas Firebase gives the full database URL.
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < path.size(); i++) {
            sb.append(i == 0 ? "" : "/").append(path.get(i));
        }
        return sb.toString();
    }

    // value -> stored form: String/Long/Double/Boolean leaf, TreeMap node, or null (nothing)
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Reads public getters only, whereas Firebase also reads public fields and honors
            // annotations such as Exclude.
            for (Method method : value.getClass().getMethods()) {
                String key = getterKey(method);
                if (key != null) {
                    putChild(node, key, callGetter(method, value));
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            node.put(key, stored);
        }
    }

    // getTitle -> title, isDone -> done; null when the method is not a getter
    private static String getterKey(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class || method.getName().equals("getClass")) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Object callGetter(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot read " + method, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("getter failed: " + method, e.getCause());
        }
    }
}
