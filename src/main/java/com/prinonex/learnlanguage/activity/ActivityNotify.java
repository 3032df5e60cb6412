/*
 * Shows a notification's text and body, which arrive as intent extras, and plays a raw audio clip
 * named from the "ID" extra. The user can replay the clip or copy or share the text. onCreate sets
 * up the toolbar, then viewAlocation, IntentData and onClick, in that order: IntentData writes to
 * views and a player that viewAlocation creates, and onClick reads the extras that IntentData
 * stores. The Back and Home buttons both open ActivityMain and finish this screen.
 */
package com.prinonex.learnlanguage.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.codesource.englisharabic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prinonex.learnlanguage.ActivityMain;

import database.DbHelper;
import helper.ShareHelper;
import toast.Toaster;

public class ActivityNotify extends AppCompatActivity {

    private TextView titleToolbar;
    private DbHelper dataManager;
    /**
     * Extras of the launching intent. They are null when it carried none, and IntentData and
     * onClick both check for that before using them.
     */
    private Bundle extras;

    private TextView Text;
    private TextView Body;
    private FloatingActionButton Play;
    private ImageView Share;
    private ImageView Copy;

    /**
     * playAudio replaces this player on every call after releasing the old one, and onDestroy
     * releases whichever player is current.
     */
    private MediaPlayer mediaPlayer;

    private Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms while the player is playing and stops reposting once playback
     * has ended; onDestroy also removes it.
     */
    private Runnable mRunnableProgress = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };
/**
 * The first MediaPlayer exists only so that the first playAudio call has an instance to release.
 */
private void viewAlocation (){
    dataManager = new DbHelper(this);
    dataManager.open();

    mediaPlayer = new MediaPlayer();

    Text = findViewById(R.id.Text);
    Body = findViewById(R.id.Body);
    Play = findViewById(R.id.Play);
    Share = findViewById(R.id.Share);
    Copy = findViewById(R.id.Copy);


}
/**
 * Playback starts as soon as the screen opens, not only when Play is tapped.
 */
private  void IntentData (){
    extras = getIntent().getExtras();
    if (extras != null) {
        Text.setText(extras.getString("Text"));
        Body.setText(extras.getString("Body"));
        playAudio(extras.getString("ID"));
    }
}
private  void onClick (){
    // Without extras there is nothing to play, copy or share, so the buttons get no action.
    if (extras == null) return;
    Play.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            playAudio(extras.getString("ID"));
        }
    });
    Copy.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Copy and Share send the same string: Text followed directly by Body with no
            // separator.
            String Texting = extras.getString("Text") + extras.getString("Body");
            ShareHelper.copyText(ActivityNotify.this, Texting);
            Toaster.show(getApplication(), getResources().getString(R.string.copy), Toast.LENGTH_LONG, 1);
        }
    });

    Share.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            String Texting = extras.getString("Text") + extras.getString("Body");
            ShareHelper.shareText(ActivityNotify.this, Texting);
        }
    });


}

    private void playAudio(String audioName) {
        mediaPlayer.release();
        handler.post(mRunnableProgress);

        String path = "android.resource://" + getPackageName() + "/raw/e" + audioName;
        Uri audio = Uri.parse(path);

        mediaPlayer = MediaPlayer.create(getBaseContext(), audio);
        mediaPlayer.start();
        // Only the icon is reset when the clip ends; the player stays alive until the next
        // playAudio call or onDestroy.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    private void setupToolbar() {
        // On API 22 and lower the window is made fullscreen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        titleToolbar.setText(getResources().getString(R.string.noti));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        // The runnable is removed before the player is released, so the runnable never polls a
        // released player.
        handler.removeCallbacks(mRunnableProgress);
        mediaPlayer.release();
        dataManager.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        setupToolbar();
        viewAlocation();
        IntentData();
        onClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home opens ActivityMain rather than returning to an earlier screen, then slides out
            // to the right.
            startActivity(new Intent(getApplicationContext(), ActivityMain.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ActivityMain.class));
        finish();
    }
}
