/*
 * Receives Firebase data messages and, unless the "NotificationPref" preference is off (it
 * defaults to on), posts a notification and sends a local "new_notification" broadcast. The static
 * showNotification picks the tap target: the web view when a URL is present, otherwise the main
 * activity with the title and message. Every notification uses channel "Push" and the fixed id 0,
 * so a new one replaces the one already shown.
 */
package com.prinonex.learnlanguage.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.codesource.englisharabic.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinonex.learnlanguage.ActivityMain;
import com.prinonex.learnlanguage.activity.ActivityWebView;

import java.util.Map;

public class FCM extends FirebaseMessagingService {

    /**
     * A LocalBroadcastManager broadcast reaches only receivers registered in this app's process
     * for the "new_notification" action.
     */
    private void broadcastNewNotification() {
        Intent intent = new Intent("new_notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with no data payload are ignored here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> dataMap = remoteMessage.getData();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            boolean notify = sharedPrefs.getBoolean("NotificationPref", true);


            if (notify == true) {
                // The values are map lookups, so a missing key passes null; a null or empty "url"
                // sends the tap to the main activity.
                showNotification(getApplication(), dataMap.get("title"), dataMap.get("message"), dataMap.get("url"));
                broadcastNewNotification();
            }
        }
    }


    public static void showNotification(Context context, String title, String message, String url) {
        Intent intent;
        // Only the main-activity path carries the message; the web view gets the title and the
        // URL.
        if (url != null && !url.isEmpty()) {
            intent = new Intent(context, ActivityWebView.class);
            intent.putExtra("title", title);
        } else {
            intent = new Intent(context, ActivityMain.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        }

        // Added on both paths, so the main activity also receives "url", which can be null or
        // empty.
        intent.putExtra("url", url);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8.0; this id must match the one passed to the
            // builder below.
            NotificationChannel notificationChannel = new NotificationChannel("Push", context.getResources().getString(R.string.push_notification), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Push")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(null)
                .setAutoCancel(true);

        // NEW_TASK is needed because the context may be the Application rather than an Activity;
        // CLEAR_TASK and CLEAR_TOP start the target in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fixed request code of 0 with FLAG_UPDATE_CURRENT means any existing pending intent is
        // reused, with its extras replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // The fixed id 0 makes each new notification replace the previous one from this method.
        manager.notify(0, builder.build());

    }
}
