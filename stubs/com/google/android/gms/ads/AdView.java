// Stand-in for AdMob (not served by any registry): an empty view where a banner would go;
// no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loadAd: no ads in this build");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
