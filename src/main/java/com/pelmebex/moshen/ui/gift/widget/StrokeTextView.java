/*
 * Draws TextView text with an outline by painting it twice per frame, first in the stroke colour
 * with a wide stroke and then in the fill colour on top. Both colours come from the StrokeTextView
 * style attributes. The colour is swapped by writing TextView's private current text colour field
 * through reflection and also setting it on the paint.
 */
package com.pelmebex.moshen.ui.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelmebex.moshen.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

   /**
    * Style attributes are read by index: 0 is the fill colour and 1 the stroke colour. Both
    * default to 0xffffffff, which is opaque white.
    */
   int fillColor;
   int strokeColor;
   private boolean strokeEnabled = true;
   /**
    * This is the paint TextView itself draws with, so width and style changes here change what
    * super.onDraw renders.
    */
   TextPaint strokePaint = this.getPaint();

   public StrokeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
      fillColor = typedArray.getColor(0, 0xffffffff);
      strokeColor = typedArray.getColor(1, 0xffffffff);
      typedArray.recycle();
   }

   private void setTextColorUseReflection(int color) {
      Field textColorField;
      try {
         textColorField = TextView.class.getDeclaredField("mCurTextColor");
         textColorField.setAccessible(true);
         textColorField.set(this, color);
         textColorField.setAccessible(false);
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      }
      strokePaint.setColor(color);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (strokeEnabled) {
         setTextColorUseReflection(strokeColor);
         // A 5 pixel stroke widens the glyphs, so the later fill pass leaves a visible border
         // around them.
         strokePaint.setStrokeWidth(5);
         strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
         super.onDraw(canvas);
         setTextColorUseReflection(fillColor);
         strokePaint.setStrokeWidth(0);
         strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

      }
      // The fill pass; when stroking is off this is the only pass and uses the normal text colour.
      super.onDraw(canvas);
   }
}
