/*
 * Collects static view utilities that share no state. The insets helpers work as a pair:
 * doOnApplyWindowInsets registers a listener that hands each insets pass a copy of the padding
 * captured at registration, then relies on requestApplyInsetsWhenAttached so a pass is requested
 * once the view is in a window. The keyboard helpers pair the same way:
 * requestFocusAndShowKeyboard focuses at once and posts showKeyboard, which picks the insets
 * controller or InputMethodManager. The rest are one-step conversions and reads of a view's state.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ViewHelper {

   /**
    * For example, 8 dp at density 2.0 gives 16.0 px.
    */
   public static float dpToPx(Context context, int dp) {
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
   }

   /**
    * Returns null for any background that is not a ColorDrawable, including no background.
    */
   public static Integer getBackgroundColor(View view) {
      return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable)view.getBackground()).getColor() : null;
   }

   private static InputMethodManager getInputMethodManager(View view) {
      // ContextCompat.getSystemService looks the service up by class, so no cast is needed.
      return ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
   }

   /**
    * Sums ViewCompat.getElevation over every ancestor that is a View; the view itself is excluded. The loop
    * stops at the first non-View parent and returns 0 when there is none.
    */
   public static float getParentAbsoluteElevation(View view) {
      ViewParent parent = view.getParent();
      float elevations;
      // For a view inside inner (elevation 3) inside outer (2), the loop adds 3, then 2, and
      // returns 5 whatever the view's own elevation is.
      for(elevations = 0.0F; parent instanceof View; parent = parent.getParent()) {
         elevations += ViewCompat.getElevation((View)parent);
      }

      return elevations;
   }

   public static boolean isLayoutRtl(View view) {
      // Compares the view's resolved layout direction, so RTL set on the view itself or inherited
      // from a parent both count.
      return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
   }

   public static void requestFocusAndShowKeyboard(View view, boolean showSoftInput) {
      // Focus is requested now; the keyboard request is posted so it runs after messages already
      // queued.
      view.requestFocus();
      view.post(() -> {
         showKeyboard(view, showSoftInput);
      });
   }

   public static void doOnApplyWindowInsets(View view, PaddingInsetsListener listener) {
      // The padding is captured once, at registration. Each insets pass gets a fresh copy, so
      // changes the listener makes to it never build up across passes.
      RelativePadding padding = new RelativePadding(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
      ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
         @Override
         public WindowInsetsCompat onApplyWindowInsets(View insetsView, WindowInsetsCompat insets) {
            return listener.onApplyWindowInsets(insetsView, insets, new RelativePadding(padding));
         }
      });
      // This runs ViewCompat.requestApplyInsets right away if isAttachedToWindow(view) holds;
      // otherwise it runs on the next attach.
      requestApplyInsetsWhenAttached(view);
   }

   /**
    * The controller path is taken only when showSoftInput is true and a controller exists. In
    * every other case the keyboard is still requested through InputMethodManager with
    * SHOW_IMPLICIT.
    */
   public static void showKeyboard(View view, boolean showSoftInput) {
      if (showSoftInput) {
         WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(view);
         if (insetsController != null) {
            insetsController.show(WindowInsetsCompat.Type.ime());
            return;
         }
      }

      getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
   }

   /**
    * Maps an int tint mode to a PorterDuff mode. For example, 5 gives SRC_IN, while 7 or any
    * unlisted value returns defaultMode unchanged.
    */
   public static PorterDuff.Mode parseTintMode(int tintMode, PorterDuff.Mode defaultMode) {
      // Only 3, 5, 9, 14, 15 and 16 change the result; every other value falls through to the
      // default branch.
      switch (tintMode) {
         case 3:
            defaultMode = PorterDuff.Mode.SRC_OVER;
            break;
         // These listed cases share the default branch, so they too return defaultMode unchanged.
         case 4:
         case 6:
         case 7:
         case 8:
         case 10:
         case 11:
         case 12:
         case 13:
         default:
            break;
         case 5:
            defaultMode = PorterDuff.Mode.SRC_IN;
            break;
         case 9:
            defaultMode = PorterDuff.Mode.SRC_ATOP;
            break;
         case 14:
            defaultMode = PorterDuff.Mode.MULTIPLY;
            break;
         case 15:
            defaultMode = PorterDuff.Mode.SCREEN;
            break;
         case 16:
            defaultMode = PorterDuff.Mode.ADD;
      }

      return defaultMode;
   }

   public static void requestApplyInsetsWhenAttached(View view) {
      // When already attached the request goes out now; otherwise a one-shot listener waits for
      // the first attach, since insets are dispatched through the window.
      if (ViewCompat.isAttachedToWindow(view)) {
         ViewCompat.requestApplyInsets(view);
      } else {
         view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
               // The listener removes itself, so requestApplyInsets runs only on the first attach.
               view.removeOnAttachStateChangeListener(this);
               ViewCompat.requestApplyInsets(view);
            }

            // Detaching needs no action; the listener only waits for the first attach.
            @Override
            public void onViewDetachedFromWindow(View view) {
            }
         });
      }

   }

   /**
    * Receives the view, the insets and a copy of its captured padding, and returns the insets to
    * pass on.
    */
   public interface PaddingInsetsListener {
      WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding padding);
   }

   /**
    * Holds the padding as start, top, end, bottom. The copy constructor lets callers change a copy
    * freely.
    */
   public static class RelativePadding {
      /**
       * Public and mutable so a listener can adjust the copy it receives in place.
       */
      public int start;
      public int top;
      public int end;
      public int bottom;

      public RelativePadding(int start, int top, int end, int bottom) {
         this.start = start;
         this.top = top;
         this.end = end;
         this.bottom = bottom;
      }

      public RelativePadding(RelativePadding other) {
         this.start = other.start;
         this.top = other.top;
         this.end = other.end;
         this.bottom = other.bottom;
      }
   }
}
