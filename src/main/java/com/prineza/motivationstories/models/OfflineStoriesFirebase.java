/*
 * Holds the counters of one story: views, likes and comments as longs, all fixed at construction.
 */
package com.prineza.motivationstories.models;

public class OfflineStoriesFirebase {
    /**
     * id is an int, unlike the String ids of the other models.
     */
    int id;
    /**
     * title and lastUpdate are stored but have no getters.
     */
    String title;
    long views;
    long like;
    long comments;
    String lastUpdate;

    public OfflineStoriesFirebase(int id, String title, long views, long like, long comments, String lastUpdate) {
        this.id = id;
        this.title = title;
        this.views = views;
        this.like = like;
        this.comments = comments;
        this.lastUpdate = lastUpdate;
    }

    public int getId() {
        return id;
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
