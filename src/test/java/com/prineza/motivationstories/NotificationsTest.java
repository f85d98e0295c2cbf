/*
 * Checks the two ways the app posts notifications. One is a push message handled by
 * MyFirebaseMessagingService; the other is the daily reminder that the famous tab schedules
 * through AlarmManager and AlarmReceiver. posted() returns the first notification the
 * NotificationManager recorded, and opens() names the activity its content intent starts. Both
 * notifications open SplashScreenActivity.
 */
package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.prineza.motivationstories.service.AlarmReceiver;
import com.prineza.motivationstories.service.MyFirebaseMessagingService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationsTest extends AppTestCase {

    static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 of the notifications posted in the current test; throws if none was posted.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pushMessageIsPostedWithTheSignedInUsersName() {
        RemoteMessage message = new RemoteMessage.Builder("host")
                .addData("title", "New story").addData("message", "Read it now").build();
        // Calling onMessageReceived directly skips delivery; the title and message data entries
        // become the notification's title and text.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        assertEquals("New story", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it now", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreenActivity.class.getName(), opens(posted()));

        signIn("ann@example.com");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        // Once signed in, the display name ann is appended to the title after a comma.
        assertEquals("New story, ann", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void famousTabSchedulesDailyReminderThatPostsAShortQuote() {
        MainTabsTest.mainOnTab(0);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Fires the reminder by hand with the intent the alarm would send.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        String text = posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        String[] quotes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.arrShortQuotes);
        // The notification shows a quote's line break as " - ", so a two-line entry A\nB appears
        // as A - B. Swapping it back lets the text be matched against the array.
        assertTrue(Arrays.asList(quotes).contains(text.replace(" - ", "\n")));
        assertEquals(SplashScreenActivity.class.getName(), opens(posted()));
    }
}
