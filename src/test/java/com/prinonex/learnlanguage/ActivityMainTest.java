/*
 * Runs ActivityMain under Robolectric and checks where its actions lead: a category tap opens
 * ActivtyItems, the favorites menu item shows a toast or opens DetailsActivity, title and message
 * extras show a dialog, and resuming schedules the daily AlarmReceiver alarm. One test fills in
 * the Settings screen and reads the values back through Settings.getLanguage and AlarmSettings, so
 * the screen and its readers must use the same keys. Robolectric gives each test a fresh
 * application, so a favorite or preference set in one test never reaches another.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.codesource.englisharabic.R;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.notification.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import alarm.AlarmSettings;
import database.DbHelper;
import settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void listsCategoriesAndOpensOne() {
        // setup() runs create, start, postCreate, resume and visible, so the resume-time alarm and
        // the filled list already exist when it returns.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = main.findViewById(R.id.List);
        // The bundled data has three categories.
        assertEquals(3, list.getCount());
        // The row view comes straight from the adapter with no convertView, so the click works
        // even if the list was never laid out.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));

        // getNextStartedActivity removes the intent it returns, so a second call gives null unless
        // something else was started.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivtyItems.class.getName(), started.getComponent().getClassName());
        // Position 1 is the second category, so it carries CategoryID "2" and the name "Travel";
        // both go as String extras, not ints.
        assertEquals("2", started.getStringExtra("CategoryID"));
        assertEquals("Travel", started.getStringExtra("CategoryName"));
    }

    @Test
    public void favoritesOpenTheDetailsPagerOnceThereAreAny() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // clickMenuItem goes through the activity's options-item handling, the same path as a
        // toolbar tap.
        shadowOf(main).clickMenuItem(R.id.action_fav);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No result", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // This is the call DbHelperTest shows marking "Thank you" in category "1" as a favorite;
        // after it the favorites list is no longer empty.
        new DbHelper(main).setFavorite(1, 2);
        shadowOf(main).clickMenuItem(R.id.action_fav);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Favorites", started.getStringExtra("type"));
        // Favorites always open at index 0 of the favorites list.
        assertEquals(0, started.getIntExtra("ItemID", -1));
    }

    @Test
    public void pushMessageShowsInADialog() {
        // These are the extras FCMTest shows on a push that has no url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class)
                .putExtra("title", "News").putExtra("message", "New phrases");
        Robolectric.buildActivity(ActivityMain.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of a standard AlertDialog.
        assertEquals("New phrases", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void settingsScreenSavesWhatItsReadersRead() {
        Context context = RuntimeEnvironment.getApplication();
        // The values are set through the preference objects, so they reach the default shared
        // preferences in the same form a user's edits would.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ((ListPreference) settings.findPreference("Language")).setValue("Spanish");
        ((EditTextPreference) settings.findPreference("Hour")).setText("7");
        ((EditTextPreference) settings.findPreference("Minute")).setText("30");

        assertEquals("Spanish", Settings.getLanguage(context));
        // EditTextPreference stores text, so AlarmSettings has to turn "7" into the int 7.
        assertEquals(7, new AlarmSettings(context).getHour());
        assertEquals(30, new AlarmSettings(context).getMinute());
    }

    @Test
    public void resumingSchedulesTheDailyAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // Hour and minute are saved as strings, as EditTextPreference saves them. commit() writes
        // synchronously, so the values are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Hour", "21").putString("Minute", "45").commit();
        Robolectric.buildActivity(ActivityMain.class).setup();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The trigger time is read back in the default time zone, and only hour and minute are
        // checked, because the date of the first trigger is not asserted.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, time.get(Calendar.MINUTE));
        // A one-day interval means the alarm repeats every day instead of firing once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // alarm.operation is the PendingIntent the alarm fires; its saved intent must name
        // AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
