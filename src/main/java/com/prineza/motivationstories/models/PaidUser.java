/*
 * Plain holder for a paid user's email, token, a long time value and a removal flag, with getters
 * and setters and a readable string form. Nothing here checks or converts the values; callers
 * decide what the token and time mean.
 */
package com.prineza.motivationstories.models;

public class PaidUser {
    String email;
    String token;
    long dateTime;
    boolean removeActive;

    public PaidUser(String email, String token, long dateTime, boolean removeActive) {
        this.email = email;
        this.token = token;
        this.dateTime = dateTime;
        this.removeActive = removeActive;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getDateTime() {
        return dateTime;
    }

    /**
     * The int argument is widened to long, so a call passing an int value selects this overload
     * and stores the same number.
     */
    public void setDateTime(int dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isRemoveActive() {
        return removeActive;
    }

    public void setRemoveActive(boolean removeActive) {
        this.removeActive = removeActive;
    }

    @Override
    public String toString() {
        return "PaidUser{" +
                "email='" + email + '\'' +
                ", token='" + token + '\'' +
                ", dateTime=" + dateTime +
                ", removeActive=" + removeActive +
                '}';
    }
}
