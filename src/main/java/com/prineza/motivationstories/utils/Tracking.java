/*
 * Reports screen views and events to the application's default analytics Tracker. Constructing an
 * instance sets the screen name and sends a screen view at once, so each screen creates one when
 * it opens. sendEvent then sends events on the same tracker, using the string constants as
 * categories, labels and actions.
 */
package com.prineza.motivationstories.utils;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prineza.motivationstories.MyApplication;

public class Tracking {
    public static String READ = "Read";
    public static String LOGIN = "Login";
    public static String QUOTE = "Quote";
    public static String SHARE = "Share";
    public static String ACTION = "Action";
    public static String POPUPADS = "PopupAds";
    public static String POPUP_ACTION = "PopupAction";

    public static String READ_ONLINE = "Read Online";
    public static String READ_OFFLINE = "Read Offline";

    public static String SHARE_STORIES = "Share Stories";
    public static String SHARE_QUOTES = "Share Quotes";
    public static String SHARE_ACC_PIC = "Share Acc Pic";
    public static String SHARE_APP = "Share App";

    public static String ACTION_CLICK = "Click";


    /**
     * Shared tracker taken from the application; the screen name set in the constructor stays on
     * it for later hits.
     */
    public Tracker mTracker;

    public Tracking(Activity activity, String screen_name) {
        // The activity's application must be a MyApplication or this cast throws
        // ClassCastException.
        MyApplication application = (MyApplication) activity.getApplication();
        mTracker = application.getDefaultTracker();
        // The name is prefixed without a space, so "Home" is sent as "ScreenHome".
        mTracker.setScreenName("Screen"+screen_name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendEvent(String category, String lable, String action) {
        // A null label leaves the label out of the event entirely; category and action are always
        // set.
        if (lable != null) {
            mTracker.send(new HitBuilders.EventBuilder().
                    setCategory(category).
                    setLabel(lable).
                    setAction(action).
                    build());
        }else {
            mTracker.send(new HitBuilders.EventBuilder().
                    setCategory(category).
                    setAction(action).
                    build());
        }
    }

}
