/*
 * Read-only holder for a push id, title and message, set once through the constructor and exposed
 * through getters.
 */
package com.prineza.motivationstories.models;

public class SimpleTestNotification {
    String pushId;
    String title;
    String message;

    public SimpleTestNotification(String pushId, String title, String message) {
        this.pushId = pushId;
        this.title = title;
        this.message = message;
    }

    public String getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
