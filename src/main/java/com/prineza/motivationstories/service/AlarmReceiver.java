/*
 * On each broadcast, posts a notification that shows one random short quote and opens
 * SplashScreenActivity when tapped.
 */
package com.prineza.motivationstories.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.prineza.motivationstories.R;
import com.prineza.motivationstories.SplashScreenActivity;

import java.util.Random;

// the daily reminder that StoriesOfflineFragment.setAlarm() schedules
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] arrShortQuotes = context.getResources().getStringArray(R.array.arrShortQuotes);
        // Line breaks in the quote become " - " so it reads as one line; an empty arrShortQuotes
        // would make nextInt(0) throw IllegalArgumentException.
        String quote = arrShortQuotes[new Random().nextInt(arrShortQuotes.length)].replace("\n", " - ");

        Intent splash = new Intent(context, SplashScreenActivity.class);
        splash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be sent only once; FLAG_ACTIVITY_CLEAR_TOP above
        // closes the activities over a running SplashScreenActivity instead of stacking a new one
        // on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, splash,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(quote)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new reminder replace the previous one rather than add another.
        notificationManager.notify(1, notificationBuilder.build());
    }
}
