/*
 * Holds a user's name and uId; PrefManager.getUser() builds one with both null when nothing is
 * stored.
 */
package com.prineza.motivationstories.models;

public class User {
    String name;
    String uId;

    public User(String name, String uId) {
        this.name = name;
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public String getuId() {
        return uId;
    }
}
