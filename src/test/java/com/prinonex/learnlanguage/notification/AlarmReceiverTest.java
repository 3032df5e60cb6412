/*
 * Calls AlarmReceiver.onReceive directly with two kinds of intent. Its own alarm intent must post
 * a notification that opens ActivityNotify with the English title and the saved language's text. A
 * boot intent must reschedule the alarm at the saved hour and minute. Preferences are written with
 * commit() before the call, so the receiver always sees them.
 */
package com.prinonex.learnlanguage.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.prinonex.learnlanguage.activity.ActivityNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Robolectric builds a new application for each test, so each test starts with empty
     * preferences and no notifications.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPostsTheDailyWordInTheSavedLanguage() {
        // Italian, not the default Arabic, so the Body can only match if the receiver reads the
        // saved language.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Language", "Italian").commit();
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityNotify.class.getName(), opens.getComponent().getClassName());
        DbHelper db = new DbHelper(context);
        db.open();
        // The test does not fix a word; it reads back whichever row the ID extra names, so it
        // holds for any row the receiver picks.
        Cursor word = db.getReadableDatabase().rawQuery("SELECT title, italian FROM items WHERE id = ?",
                new String[]{opens.getStringExtra("ID")});
        assertTrue(word.moveToFirst());
        assertEquals(word.getString(0), opens.getStringExtra("Text"));
        // Text is the title column, and Body and the notification text are the italian column.
        assertEquals(word.getString(1), opens.getStringExtra("Body"));
        assertEquals(word.getString(1), shadowOf(notification).getContentText());
    }

    @Test
    public void bootSetsTheAlarmAtTheSavedTime() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Hour", "6").putString("Minute", "15").commit();
        // The boot intent names no component, so the receiver must tell the cases apart by action
        // alone.
        new AlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs());
        // Only hour and minute are checked; the trigger day is not.
        assertEquals(6, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, time.get(Calendar.MINUTE));
    }
}
