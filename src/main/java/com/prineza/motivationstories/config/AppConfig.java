/*
 * Gathers app-wide static settings: Firebase child node names, a local folder name, numeric mode
 * and comment-type codes, ad counters, share and report tags, topic names and page titles. Every
 * field is public static and not final, so any code can reassign one at runtime and all later
 * readers see the new value.
 */
package com.prineza.motivationstories.config;

public class AppConfig {

    public static boolean isUpdateOfflineFB = false;
    public static String DB_LIST_STORIES = "Stories";
    public static String DB_LIST_STORIES_OFFLINE = "SOffline";
    public static String DB_POPUP_ADS = "popupAds";
    public static String DB_USER = "Users";
    public static String DB_LIST_QUOTES = "Quotes";
    public static String DB_COMMENTS = "Comments";
    public static String DB_COMMENTS_QUOTES = "CommentsQuotes";
    public static String FILE_DIRECTOR = "MotivationalStories";
    public static String SUB_REPORT = "Report";
    public static int ONLINE = 0;
    public static int OFFLINE = 1;
    public static int QUOTES = 2;
    /**
     * CommentController compares its type argument with this value to route comments to the
     * CommentsQuotes node. Any other value, COMMENT_OFFLINE_STORIES included, routes to Comments.
     */
    public static int COMMENT_QUOTES = -888;
    public static int COMMENT_OFFLINE_STORIES = -9999;
    public static int MINUTES = 1440;
    public static int SHOW_ADS_COMMENT = 4;
    public static int SHOW_ADS_COMMENT_COUNT = 1;
    public static String APP_PACKAGE = "com.prineza.motivationstories";
    public static String FB_URL = "https://social.example/storiesapp/";
    public static String[] titlePage = new String[]{"Inspired stories", "Motivational Stories", "Your Favorites", "Random Quotes"};
    public static String TYPE_SHARE = "share";
    public static String TYPE_REPORT = "report";
    public static String SUBCRIBETOTOPIC_ANDROID_NORMAL = "ANROID_NORMAL_USER";
    public static String SUBCRIBETOTOPIC_ANDROID_PAID = "ANROID_PAID_USER";
    public static String SUBCRIBETOTOPIC_ANDROID_WRITER = "ANROID_WRITER_USER";
}
