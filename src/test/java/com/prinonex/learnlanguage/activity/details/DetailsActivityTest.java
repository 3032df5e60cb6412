/*
 * Opens DetailsActivity on category "1" at item 2, "Good night", and checks its ViewPager and
 * buttons. Next and Prev move the pager; Fav switches the icon, shows a toast and writes the
 * favorite to the database. In "Favorites" mode only favorite rows are paged. Copy puts the page
 * text on the clipboard, and Play loads and starts the current phrase's clip. openGoodNight
 * registers the clip before building the screen, because the activity may load it during setup.
 */
package com.prinonex.learnlanguage.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.codesource.englisharabic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * The raw clip the test expects for "Good night", the phrase at position 2 of category "1".
     */
    private static final String CLIP = "android.resource://com.codesource.englisharabic/raw/e3";
    private DetailsActivity activity;
    private ViewPager pager;

    @Before
    public void openGoodNight() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("type", "Normal").putExtra("CategoryID", "1").putExtra("ItemID", 2);
        activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().visible().get();
        pager = activity.findViewById(R.id.viewPager);
    }

    private View currentPage() {
        // ViewPager also keeps neighbouring pages as children, placed one page width left or
        // right. The page whose left edge equals the scroll offset is the one on screen. With no
        // layout no child matches, and the method throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page in view");
    }

    private int favIcon() {
        // getCreatedFromResId gives the drawable resource the icon was built from, so the icon
        // must be set from a resource id.
        return shadowOf(((ImageButton) activity.findViewById(R.id.Fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagerStartsAtTheItemAndItsTransformerRuns() {
        // The pager starts at ItemID, 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Good night", ((TextView) currentPage().findViewById(R.id.title)).getText().toString());
        // Only the page transformer moves a page vertically, so any non-zero translationY shows it
        // ran.
        assertNotEquals(0f, currentPage().getTranslationY(), 0f);
    }

    @Test
    public void nextWrapsAndPrevStopsAtTheFirst() {
        activity.findViewById(R.id.Next).performClick();
        // Next from 2 wraps to 0, so 2 is the last of category 1's three phrases.
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.Prev).performClick();
        // Prev does not wrap: at 0 it stays at 0.
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.Next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void favoriteTogglesIconRowAndBack() {
        activity.findViewById(R.id.Fav).performClick();
        assertEquals(R.drawable.ic_fav_solid, favIcon());
        assertEquals("Added to favorites", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A second helper on the same database file shows the click was stored at once, as the
        // String "1", not just drawn.
        DbHelper db = new DbHelper(activity);
        db.open();
        assertEquals("1", db.getItemsByCategory("1").get(2).getFavorite());

        activity.findViewById(R.id.Fav).performClick();
        assertEquals(R.drawable.ic_fav_outline, favIcon());
        // A second click removes the favorite, switching the row back to "0" and the icon back to
        // outline.
        assertEquals("0", db.getItemsByCategory("1").get(2).getFavorite());
    }

    @Test
    public void favoritesListOnlyTheFavorites() {
        DbHelper db = new DbHelper(activity);
        // With this one favorite in a fresh application, the favorites pager holds exactly one
        // page.
        db.setFavorite(1, 5);
        // Favorites mode needs no CategoryID. ItemID 0 is the index into the favorites list.
        Intent intent = new Intent(activity, DetailsActivity.class).putExtra("type", "Favorites").putExtra("ItemID", 0);
        DetailsActivity favorites = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ViewPager favoritesPager = favorites.findViewById(R.id.viewPager);
        assertEquals(1, favoritesPager.getAdapter().getCount());
        assertEquals("Favorites", ((TextView) favorites.findViewById(R.id.toolbar_title)).getText().toString());
        // Every page in favorites mode is a favorite, so the icon starts solid.
        assertEquals(R.drawable.ic_fav_solid, shadowOf(((ImageButton) favorites.findViewById(R.id.Fav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void copyPutsThePageTextOnTheClipboard() {
        activity.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy takes the page text in the default language, Arabic, not the English title "Good
        // night".
        assertEquals("تصبح على خير", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void playStartsTheCurrentPhrasesClip() {
        activity.findViewById(R.id.Play).performClick();
        // Reads the private field player by name, so renaming it breaks this test. The clip
        // checked is e3, the one for the page on screen.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals(DataSource.toDataSource(CLIP), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
