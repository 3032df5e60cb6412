/*
 * Lists the words of one category in a single-column RecyclerView and offers a toolbar search
 * within that category, with a banner ad below. The category comes from the "CategoryID" and
 * "CategoryName" extras, and DbHelper supplies the rows. A tap opens DetailsActivity with the
 * category, the tapped position and a type. The type is "Normal" for the full list, or "Search"
 * with the query for a filtered list. A search builds a new adapter, so the click listener has to
 * be attached again after each one.
 */
package com.prinonex.learnlanguage.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codesource.englisharabic.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;

import java.util.List;

import adapter.ItemsAdapter;
import database.DbHelper;
import model.Word;

public class ActivtyItems extends AppCompatActivity {

    TextView titleToolbar;
    LinearLayout no_result_layout;
    private RecyclerView recyclerView;
    private ItemsAdapter adapter;
    private List<Word> items;
    private DbHelper dataManager;

    private AdView adView;
    /**
     * Set when the options menu is created. The search-result click listener reads the current
     * query from it.
     */
    private SearchView searchView = null;
    private EditText search_src_text;

    private void setupToolbar() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title text is hidden, and the category name goes into toolbar_title instead.
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Returns true for every item; only Home does anything, finishing with a slide to the
        // right.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Uses the same slide transition as the Home button.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_items,menu);
        MenuItem search = menu.findItem(R.id.action_search);
        searchView = (SearchView) search.getActionView();

        search_src_text = searchView.findViewById(R.id.search_src_text);
        // The search field's text and hint are both drawn in ToolbarColor.
        search_src_text.setTextColor(getResources().getColor(R.color.ToolbarColor));
        search_src_text.setHintTextColor(getResources().getColor(R.color.ToolbarColor));

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Searching happens only in onQueryTextSubmit, which reloads the list with the current query.
        // onQueryTextChange ignores its argument and returns false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Any exception from the search or from attaching the listener is caught and
                // discarded, with no message shown.
                try {
                    loadItems(getIntent().getExtras().getString("CategoryID"),  searchView.getQuery().toString());
                    // loadItems has just replaced the adapter, so without this the search results
                    // would not respond to taps. pos is the index within the filtered results,
                    // which is why the query and type "Search" go along with it.
                    adapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Word item, int pos) {
                            Intent i = new Intent(ActivtyItems.this, DetailsActivity.class);
                            i.putExtra("CategoryID", getIntent().getExtras().getString("CategoryID"));
                            i.putExtra("ItemID", pos);
                            i.putExtra("getQuery", searchView.getQuery().toString());
                            i.putExtra("type", "Search");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });
                } catch (Exception e) {}
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Opens the search field expanded as soon as the menu is built, rather than as a collapsed
        // icon.
        searchView.onActionViewExpanded();
        return true;
    }

    /**
     * Replaces both items and the adapter with the query results, then updates the empty view from
     * the new list. For example, a query with 0 matches shows the noResult layout.
     */
    private void loadItems(String CategoryID, String query) {


        items = dataManager.searchItems(CategoryID,query);
        adapter = new ItemsAdapter(getApplication(), R.layout.item_items, items);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);
        setupToolbar();
        titleToolbar.setText(getIntent().getExtras().getString("CategoryName"));
        dataManager = new DbHelper(this);
        dataManager.open();

        // The first list is the whole category, unfiltered. updateEmptyView is not called here, so
        // the noResult layout only changes after a search.
        items = dataManager.getItemsByCategory(getIntent().getExtras().getString("CategoryID"));
        no_result_layout = findViewById(R.id.noResult);

        recyclerView = findViewById(R.id.List);
        // A grid with a span count of 1 lays the items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ItemsAdapter(getApplication(), R.layout.item_items, items);
        recyclerView.setAdapter(adapter);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener only writes debug logs and does not change the screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d("ContentValues", "Ad clicked");
            }

            @Override
            public void onAdClosed() {
                Log.d("ContentValues", "Ad closed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("ContentValues", "Ad failed to load");
            }

            @Override
            public void onAdLoaded() {
                Log.d("ContentValues", "Ad Loaded");
            }

            @Override
            public void onAdOpened() {
                Log.d("ContentValues", "Ad opened");
            }
        });

        // In this unfiltered list, pos is the index within the full category, marked by type
        // "Normal".
        adapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Word item, int pos) {
                Intent i = new Intent(ActivtyItems.this, DetailsActivity.class);
                i.putExtra("CategoryID", getIntent().getExtras().getString("CategoryID"));
                i.putExtra("ItemID", pos);
                i.putExtra("type", "Normal");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

    }

    private void updateEmptyView() {
        // An empty list shows the noResult layout; any other size hides it with GONE so it takes
        // no space.
        if (items.size() == 0) {
            no_result_layout.setVisibility(View.VISIBLE);
        } else {
            no_result_layout.setVisibility(View.GONE);
        }
    }
}
