/*
 * Shows word entries from the local database as swipeable pages, with buttons to play each entry's
 * audio clip, copy its text, mark it as a favourite and step between pages. onCreate picks the
 * query from the intent, hands the resulting list to the pager adapter, and wires every button to
 * the item at the pager's current index. Each Word keeps its favourite flag as a "0" or "1"
 * string; toggling writes the flag to the database and to the in-memory item, and updateFavIcon
 * repaints the button from it when the page changes or the screen resumes. One MediaPlayer field
 * is replaced on each play, stopped when the user leaves and released in onDestroy.
 */
package com.prinonex.learnlanguage.activity.details;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.codesource.englisharabic.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import toast.Toaster;
import adapter.DetailsPagerAdapter;
import database.DbHelper;
import model.Word;
import helper.ShareHelper;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Pager index read at the start of each previous/next click; only those handlers use it.
     */
    private int currentPosition = 0;
    private MediaPlayer player;
    /**
     * Index of the final item, set in onCreate and used by the next button to wrap; being static,
     * it is shared by every instance of this activity.
     */
    private static int lastIndex;
    /**
     * Entries shown on the pages, indexed by pager position in every handler below.
     */
    private List<Word> items;
    private DbHelper db;
    private DetailsPagerAdapter pagerAdapter;
    private Handler handler = new Handler();
    private FloatingActionButton playButton;
    private ImageButton favButton, copyButton, nextButton, prevButton;
    private ViewPager pager;
    private AdView adView;
    private TextView titleView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops any clip still playing when the user leaves with the back key.
        player.stop();

        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);

        setupToolbar();

        db = new DbHelper(this);
        // Opened once here and closed in onDestroy; toggleFavorite swaps in a new helper, and that
        // newer one is the one closed later.
        db.open();

        // "type" selects the query. "Normal" loads one category, "Search" filters a category by
        // the "getQuery" extra, and any other value loads the favourites.
        String type = getIntent().getExtras().getString("type");

        if (type.equals("Normal")) {
            items = db.getItemsByCategory(getIntent().getExtras().getString("CategoryID"));
        } else if (type.equals("Search")) {
            items = db.searchItems(getIntent().getExtras().getString("CategoryID"), getIntent().getExtras().getString("getQuery"));
        } else {
            items = db.getFavoriteItems();
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {

                                     Log.d("ContentValues", "Ad Loaded");
                                 }

                                 @Override
                                 public void onAdFailedToLoad(LoadAdError errorCode) {
                                     // Code to be executed when an ad request fails.
                                     Log.d("ContentValues", "Ad failed to load");
                                 }

                                 @Override
                                 public void onAdOpened() {
                                     // Code to be executed when an ad opens an overlay that
                                     // covers the screen.
                                     Log.d("ContentValues", "Ad opened");
                                 }

                                 @Override
                                 public void onAdClicked() {
                                     // Code to be executed when the user clicks on an ad.
                                     Log.d("ContentValues", "Ad clicked");
                                 }

                                 @Override
                                 public void onAdClosed() {
                                     // Code to be executed when the user is about to return
                                     // to the app after tapping on an ad.
                                     Log.d("ContentValues", "Ad closed");
                                 }
                             }
        );


        // Instantiate the media player
        player = new MediaPlayer();
        // Initialize the last item index
        lastIndex = items.size() - 1;

        // View references
        favButton = findViewById(R.id.Fav);
        copyButton = findViewById(R.id.Copy);
        playButton = findViewById(R.id.Play);
        prevButton = findViewById(R.id.Prev);
        nextButton = findViewById(R.id.Next);

        pager = findViewById(R.id.viewPager);

        // Only the exact value "Favorites" gets the fixed title, although the query above treats
        // any value other than "Normal" or "Search" as favourites.
        if (type.equals("Favorites")) {
            titleView.setText(getResources().getString(R.string.nav_fav));

        } else{

            // The title is set once here; page changes update only the favourite icon, not this
            // text.
            titleView.setText(items.get(pager.getCurrentItem()).getTitle());

        }



        pagerAdapter = new DetailsPagerAdapter(this, items);
        pager.setAdapter(pagerAdapter);
        // "ItemID" is used as a position in items, not as a database id.
        pager.setCurrentItem(getIntent().getExtras().getInt("ItemID"));
        // Called after the start page is set so the icon matches the entry shown first.
        updateFavIcon();
        setupPager();

        // fav
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleFavorite();
            }
        });

        // copy
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShareHelper.copyText(DetailsActivity.this, items.get(pager.getCurrentItem()).getText());
                Toaster.show(getApplication(), getResources().getString(R.string.copy), Toast.LENGTH_LONG, 1);

            }
        });

        // play: the current page's clip, through the same player that leaving the screen stops
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.release();
                String path = "android.resource://" + getPackageName() + "/raw/e" + items.get(pager.getCurrentItem()).getId();
                // The old player was released just above, so a new one is created from the URI for
                // each tap.
                player = MediaPlayer.create(getBaseContext(), Uri.parse(path));
                player.start();
            }
        });

        // Handle the previous button click operation
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = pager.getCurrentItem();

                int nextIndex = currentPosition - 1;

                // The first page does not wrap: at index 0 the target is -1, which is pulled back
                // to 0.
                if (nextIndex == -1) {
                    nextIndex = 0;
                }

                pager.setCurrentItem(nextIndex);
            }
        });

        // Handle the next button click operation, wrapping to the first item
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = pager.getCurrentItem();

                int nextIndex = currentPosition + 1;

                // With 5 items lastIndex is 4, so a tap on page 4 goes to 0 and a tap on page 2
                // goes to 3.
                if (currentPosition == lastIndex) {
                    nextIndex = 0;
                }

                pager.setCurrentItem(nextIndex);
            }
        });
    }

    /**
     * Sets the outline or solid icon from the current item's flag; any value other than "0" or "1"
     * leaves the icon as it was.
     */
    private void updateFavIcon() {
        if (items.get(pager.getCurrentItem()).getFavorite().matches("0")) {
            favButton.setImageResource(R.drawable.ic_fav_outline);
        } else if (items.get(pager.getCurrentItem()).getFavorite().matches("1")) {
            favButton.setImageResource(R.drawable.ic_fav_solid);
        }
    }


    /**
     * Flips the current item's flag in four steps: icon, database row, the in-memory Word, then a
     * toast. Updating the Word matters because items is not reloaded, so updateFavIcon reads this
     * value when the user swipes back.
     */
    private void toggleFavorite() {

        db.close();
        // Replaces the helper opened in onCreate; onDestroy closes whichever helper is held at
        // that time.
        db = new DbHelper(this);

        if (items.get(pager.getCurrentItem()).getFavorite().matches("0")) {
            favButton.setImageResource(R.drawable.ic_fav_solid);
            db.setFavorite(1, items.get(pager.getCurrentItem()).getId());
            items.get(pager.getCurrentItem()).setFavorite("1");
            Toaster.show(getApplication(), getResources().getString(R.string.addFav), Toast.LENGTH_LONG, 1);
        } else if (items.get(pager.getCurrentItem()).getFavorite().matches("1")) {
            favButton.setImageResource(R.drawable.ic_fav_outline);
            db.setFavorite(0, items.get(pager.getCurrentItem()).getId());
            items.get(pager.getCurrentItem()).setFavorite("0");
            Toaster.show(getApplication(), getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, 3);
        }

    }


    private void setupPager() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the favourite icon in step with the page the user swiped to.
                updateFavIcon();
            }
        });
        pager.setPageMargin(100);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @SuppressLint("NewApi")
            @Override
            public void transformPage(View page, float position) {
                int availableWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                int height = pager.getHeight();
                int swipeOffset = pager.getPaddingLeft();
                // Position of the page's left edge relative to the visible area, measured in page
                // widths: 0 is centred, -1 is one page left, +1 is one page right. With width
                // 1000, page left 2000, scrollX 1000 and no padding, the value is 1.0.
                float translateValue = (float) (page.getLeft() - (pager.getScrollX() + swipeOffset)) / availableWidth;

                // Alpha is 0.8 + ||t| - 1|, which gives 1.8 at t = 0, 1.3 at |t| = 0.5 and 0.8 at
                // |t| = 1.
                page.setAlpha(0.8f + (Math.abs(Math.abs(translateValue) - 1)));
                //set your required values below this line
                int height_translation_coefficient = 100; // reduce for increasing y translation
                // Integer division, so a pager 1500 px tall gives -15. The centred page is lifted
                // 15 px, and at |t| = 0.5 it is lifted 7.5 px.
                int defaultflingheight = -height / height_translation_coefficient;

                if (translateValue < -1) { // This page is way off-screen to the left.
                    page.setScaleY(0.7f);
                    page.setTranslationY(0);
                } else if (translateValue <= 1) {
                    page.setScaleY(1f);
                    page.setTranslationY((defaultflingheight) * (1 - Math.abs(translateValue)));

                } else { // This page is way off-screen to the right.
                    page.setTranslationY(0);
                    page.setScaleY(0.7f);
                }
            }
        });
    }

    private void setupToolbar() {
        // Setting the full screen for the device
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the text goes into the custom toolbar_title view.
        actionBar.setDisplayShowTitleEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back: it stops audio and finishes, then still
            // returns the superclass result.
            case android.R.id.home:
                player.stop();
                DetailsActivity.this.finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the icon from the in-memory flag of the page shown on return.
        updateFavIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player that was created last and closes the current database helper.
        player.release();
        db.close();
    }
}
