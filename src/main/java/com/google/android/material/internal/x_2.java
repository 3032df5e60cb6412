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

public class x_2 {

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, 8 dp at density 2.0 gives 16.0 px.
    */
   public static float c(Context context, int dp) {
      return TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
   }

   /**
    * Returns null for any background that is not a ColorDrawable, including no background.
    */
   public static Integer d(View view) {
      return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable)view.getBackground()).getColor() : null;
   }

   private static InputMethodManager e(View view) {
      return (InputMethodManager)ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
   }

   /**
    * Sums ViewCompat.getElevation over every ancestor that is a View; the view itself is excluded. The loop
    * stops at the first non-View parent and returns 0 when there is none.
    */
   public static float f(View view) {
      ViewParent parent = view.getParent();
      float elevations;
      for(elevations = 0.0F; parent instanceof View; parent = parent.getParent()) {
         elevations += ViewCompat.getElevation((View)parent);
      }

      return elevations;
   }

   public static boolean g(View view) {
      return ViewCompat.getLayoutDirection(view) == 1;
   }

   public static void k(View view, boolean showSoftInput) {
      // Focus is requested now; the keyboard request is posted so it runs after messages already
      // queued.
      view.requestFocus();
      view.post(() -> {
         h(view, showSoftInput);
      });
   }

   public static void b(View view, x_2.c_2 listener) {
      // The padding is captured once, at registration. Each insets pass gets a fresh copy, so
      // changes the listener makes to it never build up across passes.
      x_2.d_2 padding = new x_2.d_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
      ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
         @Override
         public WindowInsetsCompat onApplyWindowInsets(View insetsView, WindowInsetsCompat insets) {
            return listener.a(insetsView, insets, new x_2.d_2(padding));
         }
      });
      // j runs ViewCompat.requestApplyInsets right away if isAttachedToWindow(view) holds; otherwise it runs on the next attach.
      j(view);
   }

   private static void h(View view, boolean showSoftInput) {
      l(view, showSoftInput);
   }

   /**
    * The controller path is taken only when showSoftInput is true and a controller exists. In
    * every other case the keyboard is still requested through InputMethodManager with flag 1,
    * SHOW_IMPLICIT.
    */
   public static void l(View view, boolean showSoftInput) {
      if (showSoftInput) {
         WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(view);
         if (insetsController != null) {
            insetsController.show(WindowInsetsCompat.Type.ime());
            return;
         }
      }

      e(view).showSoftInput(view, 1);
   }

   /**
    * Maps an int tint mode to a PorterDuff mode. For example, 5 gives SRC_IN, while 7 or any
    * unlisted value returns defaultMode unchanged.
    */
   public static PorterDuff.Mode i(int tintMode, PorterDuff.Mode defaultMode) {
      switch (tintMode) {
         case 3:
            defaultMode = PorterDuff.Mode.SRC_OVER;
            break;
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

   public static void j(View view) {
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

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
         });
      }

   }

   public interface c_2 {
      WindowInsetsCompat a(View view, WindowInsetsCompat insets, x_2.d_2 padding);
   }

   /**
    * Holds the padding as start, top, end, bottom in fields a to d. The copy constructor lets
    * callers change a copy freely.
    */
   public static class d_2 {
      public int a;
      public int b;
      public int c;
      public int d;

      public d_2(int start, int top, int end, int bottom) {
         this.a = start;
         this.b = top;
         this.c = end;
         this.d = bottom;
      }

      public d_2(x_2.d_2 other) {
         this.a = other.a;
         this.b = other.b;
         this.c = other.c;
         this.d = other.d;
      }
   }
}
