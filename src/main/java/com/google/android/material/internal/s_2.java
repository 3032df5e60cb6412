package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures one string with the paint in a. The width and ascent are cached and recomputed only
 * while the dirty flag e is true.
 */
public class s_2 {
   private final TextPaint a = new TextPaint(1);
   private float d;
   private TextAppearance g;
   private boolean e = true;
   private WeakReference<s_2.b_2> f;
   private float c;
   /**
    * Font callback. An asynchronously resolved font, or a failed load, marks the cache dirty and
    * notifies the delegate. A synchronous result needs neither, because j sets e itself.
    */
   private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
         if (!fontResolvedSynchronously) {
            s_2.this.e = true;
            s_2.b_2 callback = (s_2.b_2)s_2.this.f.get();
            if (callback != null) {
               callback.a();
            }

         }
      }

      @Override
      public void onFontRetrievalFailed(int reason) {
         s_2.this.e = true;
         s_2.b_2 callback = (s_2.b_2)s_2.this.f.get();
         if (callback != null) {
            callback.a();
         }

      }
   };

   public s_2(s_2.b_2 callback) {
      this.f = new WeakReference((Object)null);
      this.i(callback);
   }

   /**
    * Returns the ascent magnitude from the paint's font metrics. Only null is checked, so any
    * non-null string gives the same value.
    */
   private float c(String text) {
      if (text == null) {
         return 0.0F;
      } else {
         FontMetrics fm = this.a.getFontMetrics();
         return Math.abs(fm.ascent);
      }
   }

   private float d(CharSequence text) {
      return text == null ? 0.0F : this.a.measureText(text, 0, text.length());
   }

   public TextPaint f() {
      return this.a;
   }

   public void j(TextAppearance textAppearance, Context context) {
      // This is an identity check: passing the same instance again does nothing, including no
      // delegate notification.
      if (this.g != textAppearance) {
         this.g = textAppearance;
         if (textAppearance != null) {
            textAppearance.updateMeasureState(context, this.a, this.b);
            s_2.b_2 callback = (s_2.b_2)this.f.get();
            if (callback != null) {
               // The paint's drawableState is taken from the delegate before updateDrawState is
               // applied to the paint.
               this.a.drawableState = callback.getState();
            }

            textAppearance.updateDrawState(context, this.a, this.b);
            this.e = true;
         }

         // The delegate is also notified when the appearance is cleared to null.
         s_2.b_2 callback = (s_2.b_2)this.f.get();
         if (callback != null) {
            callback.a();
            callback.onStateChange(callback.getState());
         }

      }
   }

   public TextAppearance e() {
      return this.g;
   }

   private void h(String text) {
      this.c = this.d(text);
      this.d = this.c(text);
      this.e = false;
   }

   /**
    * While e is false the argument is ignored and the cached width is returned, so measuring a
    * different string needs k(true) first.
    */
   public float g(String text) {
      if (!this.e) {
         return this.c;
      } else {
         this.h(text);
         return this.c;
      }
   }

   /**
    * Held weakly, so this object does not keep the delegate alive.
    */
   public void i(s_2.b_2 delegate) {
      this.f = new WeakReference(delegate);
   }

   public void k(boolean dirty) {
      this.e = dirty;
   }

   /**
    * g must be non-null; this is only valid after j was given a non-null appearance.
    */
   public void l(Context context) {
      this.g.updateDrawState(context, this.a, this.b);
   }

   public interface b_2 {
      int[] getState();

      boolean onStateChange(int[] state);

      void a();
   }
}
