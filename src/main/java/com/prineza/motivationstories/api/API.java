/*
 * Holds two constant URL strings: a base domain address and a photo feed query address.
 */
package com.prineza.motivationstories.api;

public class API {

    public static final String DOMAIN = "https://stories-db.example/";
    public static final String PHOTO_JSON = "https://photos.example/data/feed/api/user/example-user/albumid/example-album?alt=json";

}
