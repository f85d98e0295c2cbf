/*
 * Holds one comment on a story: ids, author name and avatar, text and date. The constructor fixes
 * every field except keyObject, which stays null until setKeyObject() is called.
 */
package com.prineza.motivationstories.models;

public class Comment {
    /**
     * Fields are package-private, so classes in the models package can read and change them
     * without the getters.
     */
    String id;
    String uID;
    String storyId;
    String fireBaseID;
    String name;
    String avatar;
    String content;
    String date;
    String keyObject;

    public Comment(String id, String uID, String storyId, String fireBaseID, String name, String avatar, String content, String date) {
        this.id = id;
        this.uID = uID;
        this.storyId = storyId;
        this.fireBaseID = fireBaseID;
        this.name = name;
        this.avatar = avatar;
        this.content = content;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getuID() {
        return uID;
    }

    public String getStoryId() {
        return storyId;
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

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getKeyObject() {
        return keyObject;
    }

    public void setKeyObject(String keyObject) {
        this.keyObject = keyObject;
    }
}
