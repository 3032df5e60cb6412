/*
 * Keeps a TextPaint configured from a TextAppearance and measures text with it, caching width and
 * ascent. setTextAppearance applies the appearance's measure and draw state to the paint, marks
 * the cache dirty and tells the delegate that size and state changed; the font callback does the
 * same when a font arrives later or fails. getTextWidth recomputes only while the dirty flag is
 * set and then clears it, so every change to the paint must be followed by marking the cache
 * dirty.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures one string with textPaint. The width and ascent are cached and recomputed only
 * while textWidthDirty is true.
 */
public class TextPaintHelper {
   private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
   /**
    * Set together with textWidth by refreshTextDimens, from the font ascent.
    */
   private float textHeight;
   private TextAppearance textAppearance;
   /**
    * Starts true so the first getTextWidth call measures.
    */
   private boolean textWidthDirty = true;
   private WeakReference<Delegate> delegate;
   private float textWidth;
   /**
    * Font callback. An asynchronously resolved font, or a failed load, marks the cache dirty and
    * notifies the delegate. A synchronous result needs neither, because setTextAppearance marks
    * the cache dirty itself.
    */
   private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
         if (!fontResolvedSynchronously) {
            textWidthDirty = true;
            Delegate callback = delegate.get();
            if (callback != null) {
               callback.onTextSizeChange();
            }

         }
      }

      @Override
      public void onFontRetrievalFailed(int reason) {
         textWidthDirty = true;
         Delegate callback = delegate.get();
         if (callback != null) {
            callback.onTextSizeChange();
         }

      }
   };

   public TextPaintHelper(Delegate callback) {
      // The field gets an empty reference first, so delegate is never null; a missing delegate
      // shows as get() returning null, which every use checks.
      this.delegate = new WeakReference<>(null);
      this.setDelegate(callback);
   }

   /**
    * Returns the ascent magnitude from the paint's font metrics. Only null is checked, so any
    * non-null string gives the same value.
    */
   private float calculateTextHeight(String text) {
      if (text == null) {
         return 0.0F;
      } else {
         FontMetrics fm = this.textPaint.getFontMetrics();
         return Math.abs(fm.ascent);
      }
   }

   private float calculateTextWidth(CharSequence text) {
      // Measures the whole string, from 0 to its length; null counts as width 0.
      return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
   }

   public TextPaint getTextPaint() {
      return this.textPaint;
   }

   public void setTextAppearance(TextAppearance textAppearance, Context context) {
      // This is an identity check: passing the same instance again does nothing, including no
      // delegate notification.
      if (this.textAppearance != textAppearance) {
         this.textAppearance = textAppearance;
         if (textAppearance != null) {
            textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            Delegate callback = this.delegate.get();
            if (callback != null) {
               // The paint's drawableState is taken from the delegate before updateDrawState is
               // applied to the paint.
               this.textPaint.drawableState = callback.getState();
            }

            textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
            // Any stored width was measured with the old paint, so the next getTextWidth must
            // recompute.
            this.textWidthDirty = true;
         }

         // The delegate is also notified when the appearance is cleared to null.
         Delegate callback = this.delegate.get();
         if (callback != null) {
            callback.onTextSizeChange();
            // The state passed on comes from a fresh getState call, not from the array stored in
            // the paint above.
            callback.onStateChange(callback.getState());
         }

      }
   }

   public TextAppearance getTextAppearance() {
      return this.textAppearance;
   }

   private void refreshTextDimens(String text) {
      this.textWidth = this.calculateTextWidth(text);
      this.textHeight = this.calculateTextHeight(text);
      // Clearing the flag here is what makes later getTextWidth calls return the cached width.
      this.textWidthDirty = false;
   }

   /**
    * While textWidthDirty is false the argument is ignored and the cached width is returned, so
    * measuring a different string needs setTextWidthDirty(true) first.
    */
   public float getTextWidth(String text) {
      if (!this.textWidthDirty) {
         return this.textWidth;
      } else {
         this.refreshTextDimens(text);
         return this.textWidth;
      }
   }

   /**
    * Held weakly, so this object does not keep the delegate alive.
    */
   public void setDelegate(Delegate delegate) {
      this.delegate = new WeakReference<>(delegate);
   }

   /**
    * Pass true after changing the paint or the string to measure; false keeps the stored width
    * even if it no longer matches.
    */
   public void setTextWidthDirty(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   /**
    * textAppearance must be non-null; this is only valid after setTextAppearance was given a
    * non-null appearance.
    */
   public void updateTextPaintDrawState(Context context) {
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   public interface Delegate {
      int[] getState();

      boolean onStateChange(int[] state);

      void onTextSizeChange();
   }
}
