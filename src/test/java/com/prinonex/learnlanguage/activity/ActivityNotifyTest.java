/*
 * Checks ActivityNotify, the screen a daily-word notification opens: it shows the Text and Body
 * extras, plays the clip for ID on start, and shares both texts through a chooser. Without extras
 * its buttons must do nothing. ActivityWebView must show its title extra in the toolbar and load
 * its url extra.
 */
package com.prinonex.learnlanguage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.TextView;

import com.codesource.englisharabic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityNotifyTest {

    /**
     * The cast throws if the id is not a TextView, which fails the test.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wordScreenShowsPlaysAndShares() {
        DataSource clip = DataSource.toDataSource("android.resource://com.codesource.englisharabic/raw/e4");
        // Registers the clip as 1000 ms long with no preparation delay, so the shadow player can
        // prepare it and report it as playing straight away.
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNotify.class)
                .putExtra("Text", "Where is the station?").putExtra("Body", "Où est la gare ?").putExtra("ID", "4");
        ActivityNotify activity = Robolectric.buildActivity(ActivityNotify.class, intent).setup().get();

        assertEquals("Where is the station?", text(activity, R.id.Text));
        assertEquals("Où est la gare ?", text(activity, R.id.Body));
        // Reads the private field mediaPlayer by name, so renaming that field breaks this test
        // without a compile error.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(clip, shadowOf(player).getDataSource());
        // The clip is already playing after setup, with no tap on Play.
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is Text followed directly by Body with no separator: "Where is the
        // station?" + "Où est la gare ?".
        assertEquals("Where is the station?Où est la gare ?",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutExtrasTheButtonsDoNothing() {
        // No intent, so Text, Body and ID are all absent; the clicks must neither crash nor start
        // anything.
        ActivityNotify activity = Robolectric.buildActivity(ActivityNotify.class).setup().get();
        activity.findViewById(R.id.Play).performClick();
        activity.findViewById(R.id.Copy).performClick();
        activity.findViewById(R.id.Share).performClick();
        // Only Share could start an activity; Play and Copy are checked only for not throwing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class)
                .putExtra("title", "Privacy").putExtra("url", "https://example.org/privacy");
        ActivityWebView activity = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();

        assertEquals("Privacy", text(activity, R.id.toolbar_title));
        // The shadow WebView records the argument of loadUrl and fetches nothing.
        assertEquals("https://example.org/privacy", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
