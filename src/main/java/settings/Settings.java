/*
 * Builds its screen from the settings XML resource; the values it edits land in the default shared
 * preferences, which getLanguage and AlarmSettings read.
 */
package settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.codesource.englisharabic.R;

/**
 * The settings screen: push notifications on or off, the language of the daily word, and the
 * time of its reminder.
 */
public class Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    public static String getLanguage(Context context) {
        // Defaults to "Arabic" when nothing is saved; DbHelper lower-cases the result to pick the
        // translation column.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Language", "Arabic");
    }
}
