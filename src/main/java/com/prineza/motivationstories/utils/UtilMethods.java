/*
 * Static helpers for activities: they show or hide a banner ad, share a picture of a view as a PNG
 * through a FileProvider URI, and share plain text, each share going through a system chooser.
 */
package com.prineza.motivationstories.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prineza.motivationstories.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilMethods {

    public static String TAG = "UtilMethods";

    public static void showHideBannerAds(Activity activity, boolean isRemoveAds, LinearLayout llAds, AdView adView) {
        // The window's decor view is the root, so the ad view must be in the activity's own
        // layout.
        showHideBannerAds(activity, activity.getWindow().getDecorView(), isRemoveAds, llAds, adView);
    }

    public static void showHideBannerAds(Activity activity, View root, boolean isRemoveAds, LinearLayout llAds, AdView adView) {
        if (isRemoveAds) {
            llAds.setVisibility(View.GONE);
        } else {
            // The adView argument is replaced by the view with id adView under root, so that view
            // must exist there; if it is missing, loadAd throws NullPointerException.
            adView = (AdView) root.findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    // saves a picture of the view as PNG in that folder of external storage and sends it
    public static void shareScreen(Activity activity, View view, String folder, String title, String content, String type) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // The millisecond time in the name makes repeated shares add new files rather than
        // overwrite earlier ones.
        File file = new File(dir, type + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.wtf(TAG, "can't save picture " + e.toString());
            return;
        }
        // The authority must match a FileProvider declared in the manifest that covers this
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareText(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
