/*
 * Checks DbHelper against the bundled phrase database. It covers phrase lists per category, search
 * limited to one category, favorites stored in the database and the column order of the
 * notification cursor. It also checks that a phrase's text comes from the language saved in
 * preferences, Arabic by default. A new helper is opened before each test in a fresh application.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import model.Word;
import settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private Context context;
    private DbHelper db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        db = new DbHelper(context);
        db.open();
    }

    /**
     * Joins titles with a trailing ';' after each one; an empty list gives "".
     */
    private static String titles(List<Word> words) {
        StringBuilder titles = new StringBuilder();
        for (Word word : words) {
            titles.append(word.getTitle()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void categoryAndSearchSelectPhrases() {
        assertEquals("Where is the station?;How much is a ticket?;I am lost;", titles(db.getItemsByCategory("2")));
        // Search matches within English titles.
        assertEquals("How much is a ticket?;", titles(db.searchItems("2", "ticket")));
        // Search also matches the Arabic text: "مرحبا" finds "Hello" in category "1".
        assertEquals("Hello;", titles(db.searchItems("1", "مرحبا")));
        // "station" exists only in category "2", so searching category "1" finds nothing.
        assertEquals("", titles(db.searchItems("1", "station")));
    }

    @Test
    public void favoriteIsKeptInTheDatabase() {
        // Called on a helper that was never opened. A separate helper then reads the change, which
        // shows it reached the database file and was not just held in memory.
        new DbHelper(context).setFavorite(1, 2);
        DbHelper reopened = new DbHelper(context);
        reopened.open();
        // Index 1 of category "1" is "Thank you", now flagged "1".
        assertEquals("1", reopened.getItemsByCategory("1").get(1).getFavorite());
        assertEquals("Thank you;", titles(reopened.getFavoriteItems()));
    }

    @Test
    public void notificationCursorKeepsTheColumnOrder() {
        try (Cursor cursor = db.getNotificationCursor()) {
            // Fixes both the column names and their order; adding, removing or reordering a column
            // fails this.
            assertEquals(Arrays.asList("id", "category_id", "favorite", "title", "french", "spanish", "german",
                    "italian", "turkish", "russian", "arabic"), Arrays.asList(cursor.getColumnNames()));
            // The cursor must hold at least one row.
            assertTrue(cursor.moveToFirst());
        }
    }

    @Test
    public void textFollowsTheSavedLanguage() {
        // With no Language preference saved, the language is Arabic.
        assertEquals("Arabic", Settings.getLanguage(context));
        assertEquals("مرحبا", db.getItemsByCategory("1").get(0).getText());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Language", "German").commit();
        // The new preference takes effect on the next query, without reopening the helper.
        assertEquals("Hallo", db.getItemsByCategory("1").get(0).getText());
    }
}
