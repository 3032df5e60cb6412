/*
 * Robolectric tests for TextPaintHelper and ViewHelper. They check the width cache and its dirty
 * flag, how an appearance reaches the paint and the delegate, the plain view helpers, the tint
 * mode table, the padding copy handed to insets listeners, and that the keyboard only appears once
 * the main looper runs the posted request.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.codesource.englisharabic.R;
import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialInternalTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records how often the helper reports a size change and the last state passed to
     * onStateChange; getState returns a new array each call, so checks compare contents.
     */
    private static class Delegate implements TextPaintHelper.Delegate {
        int notified;
        int[] stateSeen;

        public int[] getState() {
            return new int[]{android.R.attr.state_pressed};
        }

        public boolean onStateChange(int[] state) {
            stateSeen = state;
            return true;
        }

        public void onTextSizeChange() {
            notified++;
        }
    }

    @Test
    public void widthIsCachedUntilMarkedDirty() {
        TextPaintHelper measure = new TextPaintHelper(null);
        // The cache starts dirty, so this call measures "ab" and clears the flag.
        float shortWidth = measure.getTextWidth("ab");
        assertTrue(shortWidth > 0);
        // Still clean, so the longer string gets the cached width of "ab".
        assertEquals(shortWidth, measure.getTextWidth("abcdef"), 0f);
        measure.setTextWidthDirty(true);
        assertTrue(measure.getTextWidth("abcdef") > shortWidth);
        measure.setTextWidthDirty(true);
        // Measuring null after marking dirty stores 0.
        assertEquals(0f, measure.getTextWidth(null), 0f);
    }

    @Test
    public void appearanceIsAppliedAndTheDelegateNotified() {
        Delegate delegate = new Delegate();
        TextPaintHelper measure = new TextPaintHelper(delegate);
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_AppCompat_Large);
        measure.setTextAppearance(appearance, context);
        assertSame(appearance, measure.getTextAppearance());
        assertEquals(appearance.textSize, measure.getTextPaint().getTextSize(), 0f);
        // The paint holds the delegate's pressed state, copied in before the draw state is
        // applied.
        assertArrayEquals(delegate.getState(), measure.getTextPaint().drawableState);
        assertEquals(1, delegate.notified);

        measure.setTextAppearance(appearance, context);
        // The same instance again is ignored, so the count stays 1.
        assertEquals(1, delegate.notified);
        measure.setTextAppearance(null, context);
        assertNull(measure.getTextAppearance());
        // Clearing to null still notifies, raising the count to 2 and passing the delegate's state
        // to onStateChange.
        assertEquals(2, delegate.notified);
        assertArrayEquals(delegate.getState(), delegate.stateSeen);
    }

    @Test
    public void viewMeasuresAndColours() {
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics()), ViewHelper.dpToPx(context, 8), 0f);

        View view = new View(context);
        assertNull(ViewHelper.getBackgroundColor(view));
        view.setBackground(new GradientDrawable());
        assertNull(ViewHelper.getBackgroundColor(view));
        view.setBackground(new ColorDrawable(Color.RED));
        assertEquals(Integer.valueOf(Color.RED), ViewHelper.getBackgroundColor(view));

        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        outer.setElevation(2);
        inner.setElevation(3);
        view.setElevation(5);
        outer.addView(inner);
        inner.addView(view);
        // inner 3 plus outer 2; the view's own 5 is excluded, so the sum only happens to equal it.
        assertEquals(5f, ViewHelper.getParentAbsoluteElevation(view), 0f);
        // outer has no View parent, so the loop never runs.
        assertEquals(0f, ViewHelper.getParentAbsoluteElevation(outer), 0f);

        assertTrue(!ViewHelper.isLayoutRtl(view));
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        assertTrue(ViewHelper.isLayoutRtl(view));
    }

    @Test
    public void tintModesMapToPorterDuff() {
        // 7 has no mapping, so it returns the DST default unchanged; the others each pick their
        // own mode.
        int[] modes = {3, 5, 9, 14, 15, 16, 7};
        PorterDuff.Mode[] expected = {PorterDuff.Mode.SRC_OVER, PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_ATOP,
                PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.ADD, PorterDuff.Mode.DST};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(expected[i], ViewHelper.parseTintMode(modes[i], PorterDuff.Mode.DST));
        }
    }

    @Test
    public void insetsListenerGetsAFreshPaddingCopy() {
        View view = new View(context);
        view.setPaddingRelative(1, 2, 3, 4);
        List<Integer> starts = new ArrayList<>();
        ViewHelper.doOnApplyWindowInsets(view, (v, insets, padding) -> {
            starts.add(padding.start);
            // Changing the copy must not reach the next pass.
            padding.start += 10;
            assertEquals(2, padding.top);
            assertEquals(3, padding.end);
            assertEquals(4, padding.bottom);
            return insets;
        });
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        // Both passes saw start 1, so each got a fresh copy of the padding captured at
        // registration.
        assertEquals(List.of(1, 1), starts);
    }

    @Test
    public void keyboardIsRequestedAfterFocus() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        // false skips the insets controller and goes through InputMethodManager.
        ViewHelper.requestFocusAndShowKeyboard(edit, false);
        assertTrue(edit.isFocused());
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is posted, so before idling it has not run yet.
        assertTrue(!shadowOf(keyboard).isSoftInputVisible());
        // Idling runs the posted showKeyboard call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }
}
