/*
 * Holds one piece of text with a title, a date and a type code; Serializable, so it can be put in
 * an Intent extra or a Bundle.
 */
package com.prineza.motivationstories.models;

import java.io.Serializable;

public class DraftContent implements Serializable {
    /**
     * Type codes are Strings, not ints, so compare them with equals().
     */
    public static final String STORY = "0";
    public static final String QUOTE = "1";

    int id;
    String title;
    String content;
    String date;
    String type;

    /**
     * Leaves every field null and id at 0, to be filled by the setters.
     */
    public DraftContent() {

    }

    public DraftContent(String title, String content, String date, String type) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.type = type;
    }

    public int getId() {
        return id;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only id, title and type; content and date are left out.
        return "DraftContent{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
