/*
 * Holds one favorite entry: title, content, author fields, date, a store_id and an int type.
 * FavoritesFragment reads the type to choose between the online and offline readers.
 */
package com.prineza.motivationstories.models;

public class Favorites {
    /**
     * id has a setter but no getter, so it can be written after construction but not read back
     * through this class.
     */
    int id;
    String title;
    String content;
    String user_name;
    /**
     * For online entries FavoritesFragment gives user_id to the opened story as its key object,
     * not as a user id.
     */
    String user_id;
    String user_avatar;
    String date;
    /**
     * Offline entries need a store_id that parses as an int, since FavoritesFragment passes it to
     * Integer.parseInt.
     */
    String store_id;
    int type;

    public Favorites() {

    }

    public Favorites(String title, String content, String user_name, String user_id, String user_avatar, String date, String store_id, int type) {
        this.title = title;
        this.content = content;
        this.user_name = user_name;
        this.user_id = user_id;
        this.user_avatar = user_avatar;
        this.date = date;
        this.store_id = store_id;
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only title, store_id and type.
        return "Favorites{" +
                "title='" + title + '\'' +
                ", store_id='" + store_id + '\'' +
                ", type=" + type +
                '}';
    }
}
