/*
 * Feeds data pushes straight to FCM.onMessageReceived and checks the notification each one posts.
 * A push with a url opens ActivityWebView with that url; one without opens ActivityMain with the
 * message. Every shown push also sends a local "new_notification" broadcast. A push with no data,
 * or any push once NotificationPref is false, posts nothing.
 */
package com.prinonex.learnlanguage.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.prinonex.learnlanguage.ActivityMain;
import com.prinonex.learnlanguage.activity.ActivityWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FCMTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Counted by the receiver registered in the first test.
     */
    private int broadcasts;

    private Intent push(String message, String url) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "News");
        data.put("message", message);
        data.put("url", url);
        // setupService creates the service, running its onCreate, before the handler is called
        // directly.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(data));
        // Both pushes read notification id 0. The second read finds the ActivityMain intent, so a
        // new push replaces the one shown before.
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushOpensTheWebPageOrTheMainScreen() {
        // Registered before the pushes, or their broadcasts would be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("new_notification"));
        Intent opens = push("Read this", "https://example.org/");
        assertEquals(ActivityWebView.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://example.org/", opens.getStringExtra("url"));

        // A null url is stored in the map (HashMap allows it) and counts as no url.
        opens = push("New phrases", null);
        assertEquals(ActivityMain.class.getName(), opens.getComponent().getClassName());
        assertEquals("New phrases", opens.getStringExtra("message"));
        // LocalBroadcastManager delivers on the main looper, so the count reaches 2 only after the
        // queued deliveries run here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, broadcasts);
    }

    @Test
    public void pushIsDroppedWhenTurnedOffOrEmpty() {
        // An empty data map must post nothing.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(new HashMap<>()));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("NotificationPref", false).commit();
        // Map.of has no "url" key and allows no nulls. This push has a message but must still be
        // dropped because the preference is now false.
        Robolectric.setupService(FCM.class).onMessageReceived(new RemoteMessage(Map.of("message", "News")));
        // One check covers both pushes: if either one posted, the list would not be empty.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
