/*
 * Opens ActivtyItems for category "3", "Food", and drives its RecyclerView and the toolbar search.
 * Helpers type a search, click a row and read a row title. A plain row click must send type
 * "Normal" with the category and position. A click after a search must send type "Search", the
 * query under "getQuery" and the position in the filtered list. The noResult view shows only when
 * a search finds nothing.
 */
package com.prinonex.learnlanguage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.codesource.englisharabic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivtyItemsTest {
    /**
     * Both fields are rebuilt by openCategory before every test.
     */
    private ActivtyItems activity;
    private RecyclerView list;

    @Before
    public void openCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivtyItems.class)
                .putExtra("CategoryID", "3").putExtra("CategoryName", "Food");
        activity = Robolectric.buildActivity(ActivtyItems.class, intent).setup().visible().get();
        list = activity.findViewById(R.id.List);
    }

    private void search(String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    private Intent clickRow(int position) {
        // RecyclerView binds view holders only during layout; without these two calls
        // findViewHolderForAdapterPosition returns null and the click throws. The layout is redone
        // on every click because a search may have replaced the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent started by the click and removes it from the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String rowTitle(int position) {
        // Needs a laid-out list, so the tests call it only after clickRow.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showsTheCategoryAndOpensARow() {
        assertEquals("Food", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Food holds three phrases.
        assertEquals(3, list.getAdapter().getItemCount());

        Intent started = clickRow(1);
        assertEquals("A glass of water", rowTitle(1));
        assertEquals("3", started.getStringExtra("CategoryID"));
        // ItemID is the int adapter position, 1 here, while CategoryID stays the String "3".
        assertEquals(1, started.getIntExtra("ItemID", -1));
        assertEquals("Normal", started.getStringExtra("type"));
    }

    @Test
    public void searchFiltersAndOpensTheHit() {
        search("please");
        // "please" matches two of the three Food phrases; position 1 is "The bill, please".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noResult).getVisibility());

        Intent started = clickRow(1);
        assertEquals("The bill, please", rowTitle(1));
        assertEquals("Search", started.getStringExtra("type"));
        assertEquals("please", started.getStringExtra("getQuery"));
        // ItemID 1 is the position within the two filtered rows, not within all three.
        assertEquals(1, started.getIntExtra("ItemID", -1));
    }

    @Test
    public void searchWithoutHitShowsNoResult() {
        // "Where is the station?" belongs to category "2" (DbHelperTest), so no hit here shows
        // that search stays inside the open category.
        search("station");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResult).getVisibility());
    }
}
