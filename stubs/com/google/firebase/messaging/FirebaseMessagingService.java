// Stand-in for Firebase Cloud Messaging (not served by any registry): a plain Service;
// the push host constructs it and calls onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
        // nothing by default
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
