/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived logs the
 * message and always passes its data map to sendNotification, which reads the image, title and
 * message keys, adds the stored user name to the title, loads the image over HTTP through
 * getBitmapFromURL, and posts a notification that opens the splash screen. The prefManager and
 * userName fields are overwritten on every message.
 */
package com.prineza.motivationstories.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prineza.motivationstories.PrefManager;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.SplashScreenActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    PrefManager prefManager;
    String userName;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map is forwarded even when a notification part is present, so both kinds of
        // message are displayed from their data keys.
        Log.wtf(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification part
        if (remoteMessage.getNotification() != null) {
            Log.wtf(TAG, "Notification Msg title: " + remoteMessage.getNotification().getTitle());
            Log.wtf(TAG, "Notification Msg body: " + remoteMessage.getNotification().getBody());
        }
        Log.wtf(TAG, "mess" + remoteMessage.getData().toString());
            // Build the notification
            sendNotification(remoteMessage.getData());
    }

    private void sendNotification(Map<String,String> data) {

        // A new PrefManager is built per message so the current stored user is read each time.
        prefManager = new PrefManager(this);
        userName = prefManager.getUser().getName();
        Log.wtf(TAG, "push json: " + data.toString());

        for(Map.Entry m:data.entrySet()){
            System.out.printf("%s -> %s%n", m.getKey(), m.getValue());
        }

        // Map.get returns null for any key the sender leaves out.
        String imgae = data.get("image");
        String title = data.get("title");
        String mess = data.get("message");


        // With title "Hello" and a stored name "Sam", the title becomes "Hello, Sam"; with no
        // stored name it stays "Hello".
        if(userName!=null){
            title = title + ", " + userName;
        }

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // CLEAR_TOP removes any activities above an existing splash screen in the task instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Log.wtf(TAG, "uname : " + userName);
        Log.wtf(TAG, "sendNotification : " + title);
        Log.wtf(TAG, "sendNotification : " + mess);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The image download happens here, on the calling thread, before the notification is
        // built; a null bitmap leaves the large icon unset.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(getBitmapFromURL(imgae))
                .setContentTitle(title)
                .setContentText(mess)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses id 0, so a new one replaces the one already shown.
        notificationManager.notify(0/* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens the connection, decodes the response body with BitmapFactory and returns null when
     * decoding fails or when an IOException occurs, which includes a malformed address.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
             myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }
}
