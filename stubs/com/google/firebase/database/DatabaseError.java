// Replacement for the Firebase Realtime Database: an error report. The in-memory
// replacement never produces one (there is no server to refuse a request).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException("Database error: " + message);
    }
}
