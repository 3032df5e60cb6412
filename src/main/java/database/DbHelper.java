/*
 * Wraps the phrases SQLite database: on first creation it runs the bundled script line by line,
 * and afterwards answers category, phrase, search, favourite and random-phrase queries. Phrase
 * queries go through words, which picks the translation column named after the language
 * preference, so results follow that setting. open must run before any method that reads the db
 * field; setFavorite gets its own writable handle.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.codesource.englisharabic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Word;
import settings.Settings;

/**
 * The phrase database. It is created from the script res/raw/phrases.sql, one statement a line.
 */
public class DbHelper extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase db;

    public DbHelper(Context context) {
        super(context, "phrases.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.phrases), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    // Each non-blank line must be one complete statement; an SQL error propagates
                    // and aborts creation.
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked, since onCreate cannot declare IOException; the exception aborts
            // creation.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /** The categories, with the id as _id for list adapters. */
    public Cursor getCategories() {
        return db.rawQuery("SELECT id AS _id, name FROM categories ORDER BY id", null);
    }

    public List<Word> getItemsByCategory(String categoryId) {
        return words("WHERE category_id = ?", categoryId);
    }

    /** The phrases of the category whose title or translation contains the query. */
    public List<Word> searchItems(String categoryId, String query) {
        // For the query "tea" the pattern is "%tea%", matching it anywhere in the title or the
        // translation.
        String like = "%" + query + "%";
        return words("WHERE category_id = ? AND (title LIKE ? OR " + language() + " LIKE ?)", categoryId, like, like);
    }

    public List<Word> getFavoriteItems() {
        // Favourites are rows whose favorite column equals "1", the value setFavorite writes for
        // 1.
        return words("WHERE favorite = ?", "1");
    }

    public void setFavorite(int favorite, int id) {
        getWritableDatabase().execSQL("UPDATE items SET favorite = ? WHERE id = ?",
                new Object[]{String.valueOf(favorite), id});
    }

    /** One phrase with every column, in the table's order. */
    public Cursor getNotificationCursor() {
        return db.rawQuery("SELECT * FROM items ORDER BY RANDOM() LIMIT 1", null);
    }

    private String language() {
        // The preference becomes a column name, for example "Arabic" gives the column arabic.
        return Settings.getLanguage(context).toLowerCase(Locale.ROOT);
    }

    private List<Word> words(String where, String... args) {
        List<Word> words = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, title, " + language() + ", favorite FROM items "
                + where + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                // Column 2 is the translation, so Word.text holds the language chosen at query
                // time.
                words.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return words;
    }
}
