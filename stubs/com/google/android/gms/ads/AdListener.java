// Stand-in for AdMob (not served by any registry): ad callbacks, never called since no ad fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
