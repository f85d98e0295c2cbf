/*
 * Holds one quote: its ids, poster name and avatar, text, author, and view, like and comment
 * counts. Every field is set once in the constructor and only getters are offered, so a changed
 * count needs a new Quo.
 */
package com.prineza.motivationstories.models;

public class Quo {
    String id;
    String uID;
    String fireBaseID;
    String name;
    String avatar;
    String content;
    String author;
    /**
     * Counts are longs, so they fit ConvertBigNumber.convert(long) without a cast.
     */
    long views;
    long like;
    long comments;

    public Quo(String id, String uID, String fireBaseID, String name, String avatar, String content, String author, long views, long like, long comments) {
        this.id = id;
        this.uID = uID;
        this.fireBaseID = fireBaseID;
        this.name = name;
        this.avatar = avatar;
        this.content = content;
        this.author = author;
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

    public String getFireBaseID() {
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

    public String getAuthor() {
        return author;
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
}
