/*
 * Keeps one Google Analytics Tracker for the whole app, made on the first getDefaultTracker()
 * call; synchronized so threads that race on that first call still share one instance.
 */
package com.prineza.motivationstories;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        }
        return mTracker;
    }
}
