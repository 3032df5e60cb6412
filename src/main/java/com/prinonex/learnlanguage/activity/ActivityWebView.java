/*
 * Opens the page named by the "url" extra in a WebView with JavaScript on and shows the "title"
 * extra in the custom toolbar title. Both the Home button and the Back button leave by starting
 * ActivityMain and finishing this screen.
 */
package com.prinonex.learnlanguage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.codesource.englisharabic.R;
import com.prinonex.learnlanguage.ActivityMain;

public class ActivityWebView extends AppCompatActivity {

    private TextView titleToolbar;


    private String url;
    private String title;

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setupToolbar();

        Intent intent = getIntent();
        // If the intent lacks either extra, that field stays null, and the null is passed on to
        // setText or loadUrl.
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }

        titleToolbar.setText(title);

        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setHorizontalScrollBarEnabled(false);
        // A plain WebViewClient makes link clicks load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(this, ActivityMain.class));
            finish();
        }

        // Returns true for every item, so super never handles them; only Home acts.
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }
}
