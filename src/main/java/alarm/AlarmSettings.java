/*
 * Reads the reminder hour and minute from the default shared preferences, where they are stored as
 * strings and parsed on each call; a non-numeric stored value makes Integer.parseInt throw
 * NumberFormatException.
 */
package alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The reminder time saved by the settings screen, 8:00 when none is saved.
 */
public class AlarmSettings {
    private final SharedPreferences prefs;

    public AlarmSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getHour() {
        return Integer.parseInt(prefs.getString("Hour", "8"));
    }

    public int getMinute() {
        return Integer.parseInt(prefs.getString("Minute", "0"));
    }
}
