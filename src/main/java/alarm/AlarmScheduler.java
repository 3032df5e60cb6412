/*
 * Schedules a repeating daily alarm and builds the daily word notification. scheduleAlarm computes
 * the next occurrence of the given hour and minute and registers a broadcast to the receiver class
 * every day from then. showNotification posts a notification on the "Daily" channel whose tap
 * opens ActivityNotify with the title, text and id as extras.
 */
package alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.codesource.englisharabic.R;
import com.prinonex.learnlanguage.activity.ActivityNotify;

import java.util.Calendar;

/**
 * Sets the daily word alarm and posts the daily word notification.
 */
public class AlarmScheduler {

    /** Repeats every day at hour:minute, from the next such time on, broadcasting to receiver. */
    public static void scheduleAlarm(Context context, Class<?> receiver, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // For example, at 09:30 with hour 8 and minute 0, today's 8:00 has passed, so the first
        // alarm is 8:00 tomorrow; a time equal to now also moves to tomorrow.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Request code 0 and the same receiver give an equal PendingIntent on every call, and
        // AlarmManager replaces an alarm set with an equal PendingIntent, so calling this again
        // moves the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /** A notification that opens ActivityNotify with the phrase. */
    public static void showNotification(Context context, String title, String text, String id) {
        Intent intent = new Intent(context, ActivityNotify.class);
        intent.putExtra("Text", title);
        intent.putExtra("Body", text);
        intent.putExtra("ID", id);
        // CLEAR_TASK only takes effect together with NEW_TASK, so ActivityNotify opens in a fresh
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Daily",
                    context.getResources().getString(R.string.noti), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Daily")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The fixed id 1 makes each new notification replace the previous one, and request code 1
        // with FLAG_UPDATE_CURRENT makes the tap carry the latest extras.
        manager.notify(1, builder.build());
    }
}
