/*
 * Holds app-wide ad counters in mutable statics and reports whether the device has a connected
 * network, using ConnectivityManager.
 */
package com.prineza.motivationstories;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectedDetector {

    /**
     * Static, so every caller in the process shares these counters, and they start again at 0 when
     * the process restarts.
     */
    public static int COUNT_ADS = 0;
    public static int COUNT_ADS_PLAY_QUOTES = 0;
    // every ADS-th story opened may show an interstitial
    public static int ADS = 3;

    private Context context;

    public ConnectedDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
