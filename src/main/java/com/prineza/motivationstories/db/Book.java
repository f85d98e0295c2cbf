/*
 * Serializable row object for the local tss table. It carries id, Tenchap, Doantrich, Noidung and
 * the two integer columns Yeuthich and Dangdoc, plus views, comments and like counters that start
 * at zero. The six-argument constructor sets only the table columns. DacNhanTamDB fills instances
 * through the setters and never reads or writes the three counters.
 */
package com.prineza.motivationstories.db;

import java.io.Serializable;

public class Book implements Serializable {
    int id;
    String Tenchap;
    String Doantrich;
    String Noidung;
    int Yeuthich;
    int Dangdoc;

    long views = 0;

    public Book(int id, String tenchap, String doantrich, String noidung, int yeuthich, int dangdoc) {
        this.id = id;
        Tenchap = tenchap;
        Doantrich = doantrich;
        Noidung = noidung;
        Yeuthich = yeuthich;
        Dangdoc = dangdoc;
    }

    long comments = 0;
    long like = 0;

    /**
     * Leaves strings null and numbers zero. DacNhanTamDB builds rows this way before calling
     * setters, and getvitriLuu returns such an empty Book when no row matches.
     */
    public Book() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTenchap() {
        return Tenchap;
    }

    public void setTenchap(String tenchap) {
        Tenchap = tenchap;
    }

    public String getDoantrich() {
        return Doantrich;
    }

    public void setDoantrich(String doantrich) {
        Doantrich = doantrich;
    }

    public String getNoidung() {
        return Noidung;
    }

    public void setNoidung(String noidung) {
        Noidung = noidung;
    }

    public int getYeuthich() {
        return Yeuthich;
    }

    public void setYeuthich(int yeuthich) {
        Yeuthich = yeuthich;
    }

    public int getDangdoc() {
        return Dangdoc;
    }

    public void setDangdoc(int dangdoc) {
        Dangdoc = dangdoc;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    /**
     * Includes the full Noidung text, so logging a Book writes the whole content string to the
     * log.
     */
    @Override
    public String toString() {
        return "Book{" +
                "id=" + id +
                ", Tenchap='" + Tenchap + '\'' +
                ", Doantrich='" + Doantrich + '\'' +
                ", Noidung='" + Noidung + '\'' +
                ", Yeuthich=" + Yeuthich +
                ", Dangdoc=" + Dangdoc +
                ", views=" + views +
                ", comments=" + comments +
                ", like=" + like +
                '}';
    }
}
