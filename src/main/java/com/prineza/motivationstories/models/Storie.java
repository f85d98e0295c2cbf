/*
 * Holds one story: ids, poster name and avatar, title, content, date, and view, like and comment
 * counts. It is Serializable so it can be passed in an Intent or a Bundle, and keyObject is the
 * only field that can change after construction.
 */
package com.prineza.motivationstories.models;

import java.io.Serializable;

public class Storie implements Serializable {
    String id;
    String uID;
    String fireBaseID;
    String name;
    String avatar;
    String title;
    String content;
    String date;
    long views;
    /**
     * FavoritesFragment builds stories with 0 views and with like and comments set to -1, so these
     * counts can be negative.
     */
    long like;
    long comments;
    /**
     * Not a constructor argument: null until setKeyObject(); FavoritesFragment fills it from a
     * favorite's user_id.
     */
    String keyObject;

    public Storie(String id, String uID, String fireBaseID, String name, String avatar, String title, String content, String date, long views, long like, long comments) {
        this.id = id;
        this.uID = uID;
        this.fireBaseID = fireBaseID;
        this.name = name;
        this.avatar = avatar;
        this.title = title;
        this.content = content;
        this.date = date;
        this.views = views;
        this.like = like;
        this.comments = comments;
    }

    public String getId() {
        return id;
    }

    public String getuID() {
        return uID;
    }

    public String getFirebaseID() {
        return fireBaseID;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public long getViews() {
        return views;
    }

    public long getLike() {
        return like;
    }

    public long getComments() {
        return comments;
    }

    public String getKeyObject() {
        return keyObject;
    }

    public void setKeyObject(String keyObject) {
        this.keyObject = keyObject;
    }
}
