// Replacement for the Firebase Realtime Database: a read view of one path of the
// in-memory tree, optionally with its children ordered by a child value.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        // A second orderByChild call here replaces the first, whereas Firebase throws.
        return new Query(database, path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    // the state at this path now, as a deep copy
    DataSnapshot snapshot() {
        return new DataSnapshot(new DatabaseReference(database, path), database.read(path), orderBy);
    }
}
