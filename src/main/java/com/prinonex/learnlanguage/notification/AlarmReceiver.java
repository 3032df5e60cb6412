/*
 * Handles two kinds of broadcast. After boot, it schedules the daily alarm again from the saved
 * hour and minute and returns. For any other broadcast, including the alarm itself, it reads the
 * first row of the notification query and shows that entry's title with the translation column for
 * the chosen language.
 */
package com.prinonex.learnlanguage.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import database.DbHelper;

import settings.Settings;

import alarm.AlarmScheduler;
import alarm.AlarmSettings;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Set fresh for each non-boot broadcast and closed at the end of onReceive.
     */
    private DbHelper dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {


        // An intent with no action skips the boot check and falls through to the notification
        // path.
        if(intent.getAction() != null && context != null) {
            if(intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                // Set the alarm again after boot.
                AlarmSettings alarmSettings = new AlarmSettings(context);
                // Alarms set with AlarmManager are cleared on reboot, so they are registered again
                // here from the stored time.
                AlarmScheduler.scheduleAlarm(context, AlarmReceiver.class, alarmSettings.getHour(), alarmSettings.getMinute());
                return;
            }
        }

        dbHelper = new DbHelper(context);
        dbHelper.open();

        Cursor cursor = dbHelper.getNotificationCursor();
        // Only the first row is used. Column 0 is the id, 3 is the title, and 4 to 10 hold the
        // languages in a fixed order, so changing the query's column order changes which text is
        // shown.
        if (cursor.moveToFirst()) {
            String id = cursor.getString(0);
            String title = cursor.getString(3);
            String french = cursor.getString(4);
            String spanish = cursor.getString(5);
            String german = cursor.getString(6);
            String italian = cursor.getString(7);
            String turkish = cursor.getString(8);
            String russian = cursor.getString(9);
            String arabic = cursor.getString(10);


            switch (Settings.getLanguage(context)) {


                case "Spanish":
                    AlarmScheduler.showNotification(context, title, spanish, id);
                    break;

                case "Arabic":
                    AlarmScheduler.showNotification(context, title, arabic, id);
                    break;


                case "Turkish":
                    AlarmScheduler.showNotification(context, title, turkish, id);
                    break;

                case "Russian":
                    AlarmScheduler.showNotification(context, title, russian, id);
                    break;

                case "Italian":
                    AlarmScheduler.showNotification(context, title, italian, id);
                    break;
                case "German":
                    AlarmScheduler.showNotification(context, title, german, id);
                    break;


                case "French":
                    AlarmScheduler.showNotification(context, title, french, id);
                    break;

                // Any language value not listed falls back to the French column, the same as
                // "French".
                default:
                    AlarmScheduler.showNotification(context, title, french, id);
                    break;
            }


        } else {
            // With no rows, a notification is still posted, using fixed literal strings in place
            // of entry data.
            AlarmScheduler.showNotification(context, "ID", "Text", "Body");
        }
        // Reached after either branch; the boot path returns before anything is opened.
        cursor.close();
        dbHelper.close();

    }


}
