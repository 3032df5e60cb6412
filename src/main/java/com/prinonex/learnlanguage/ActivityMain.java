/*
 * Shows the category list from the database and reacts to it: a tap opens ActivtyItems with the
 * category's id and name, the options menu leads to the favourites in DetailsActivity or to the
 * settings screen, and every resume reschedules the daily alarm from the saved time. The DbHelper
 * is opened in onCreate and reused by the menu handler, so onCreate must have run before any menu
 * action.
 */
package com.prinonex.learnlanguage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.codesource.englisharabic.R;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.notification.AlarmReceiver;

import alarm.AlarmScheduler;
import alarm.AlarmSettings;
import database.DbHelper;
import settings.Settings;
import toast.Toaster;

/**
 * The launcher: lists the phrase categories. A push message it was opened with is shown in a
 * dialog.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Opened once in onCreate; the category cursor and the favourites check both query it.
     */
    private DbHelper db;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleToolbar = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the toolbar_title view, set below, is the only title
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleToolbar.setText(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();

        db = new DbHelper(this);
        db.open();

        ListView list = findViewById(R.id.List);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, db.getCategories(),
                new String[]{"name"}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ActivityMain.this, ActivtyItems.class);
                // id comes from the cursor's _id column, which getCategories aliases from the
                // categories id; SimpleCursorAdapter needs that column to exist.
                i.putExtra("CategoryID", String.valueOf(id));
                // simple_list_item_1 rows are a single TextView, so the cast holds and yields the
                // shown name.
                i.putExtra("CategoryName", ((TextView) view).getText().toString());
                startActivity(i);
            }
        });

        Bundle extras = getIntent().getExtras();
        // Only the message decides whether the dialog shows; a missing title just leaves the
        // dialog without one.
        if (extras != null && extras.getString("message") != null) {
            new AlertDialog.Builder(this)
                    .setTitle(extras.getString("title"))
                    .setMessage(extras.getString("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlarmSettings alarmSettings = new AlarmSettings(this);
        // Runs on every resume, so a time changed in Settings takes effect on return;
        // scheduleAlarm replaces the earlier alarm rather than adding one.
        AlarmScheduler.scheduleAlarm(this, AlarmReceiver.class, alarmSettings.getHour(), alarmSettings.getMinute());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            // The pager needs at least one page, so with no favourites only a notice shows.
            if (db.getFavoriteItems().isEmpty()) {
                Toaster.show(getApplication(), getString(R.string.no_result), Toast.LENGTH_LONG, 3);
            } else {
                Intent i = new Intent(this, DetailsActivity.class);
                i.putExtra("type", "Favorites");
                i.putExtra("ItemID", 0);
                startActivity(i);
            }
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
