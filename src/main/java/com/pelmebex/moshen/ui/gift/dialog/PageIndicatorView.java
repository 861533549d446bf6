/*
 * Draws a centred horizontal row of dots as a page indicator. The constructor converts the default
 * dp sizes to pixels once. setPageCount then rebuilds one dot per page with the first one
 * selected, and setSelectedPage or setDifSelectedPage restyles the dots as the page changes.
 * setPageCount must run first, because the dot list is null until then and both selection methods
 * read its size.
 */
package com.pelmebex.moshen.ui.gift.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

   private Context context = null;

   //控件的大小
   private int dotSize = 6;

   private int dotHeight = 6;

   //圆点之间的空隙
   private double dotMargin = 5;

   //圆点View集合
   private List<View> dotViews = null;

   //选中的图片
   private int selectRes = 0;

   //未选中的图片
   private int noSelectRes = 0;


   public PageIndicatorView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      selectRes = R.drawable.shape_indicator_present_visible;
      noSelectRes = R.drawable.shape_indicator_present_invisible;
      initLayout(context);
   }

   private void initLayout(Context context) {
      this.context = context;
      this.setGravity(Gravity.CENTER);
      this.setOrientation(HORIZONTAL);
      // Converted in place, so values later passed to setDotSize or setHeight are used as pixels,
      // not dp.
      dotSize = DensityUtil.dp2px(context, dotSize);
      dotHeight = DensityUtil.dp2px(context, dotHeight);
      dotMargin = DensityUtil.dp2px(context, (float) dotMargin);
   }


   public void setPageCount(int pointSize) {
      if (dotViews == null) {
         dotViews = new ArrayList<>();
      }
      // Clearing both the list and the child views makes repeated calls replace the dots instead
      // of appending; a count of zero or less leaves the row empty.
      dotViews.clear();
      this.removeAllViews();
      LayoutParams params = new LayoutParams(dotSize, dotHeight);
      params.setMargins((int) dotMargin, (int) dotMargin, (int) dotMargin, (int) dotMargin);
      for (int i = 0; i < pointSize; i++) {
         View view = null;
         view = new View(context);
         view.setBackgroundResource(noSelectRes);
         this.addView(view, params);
         dotViews.add(view);
      }
      if (dotViews.size() > 0) {
         dotViews.get(0).setBackgroundResource(selectRes);
      }
   }

   /**
    * Unlike setSelectedPage this also resizes: the selected dot is dotSize by dotHeight with
    * margins, the others become dotHeight squares with no margins, so with the equal 6dp defaults
    * only the spacing differs.
    */
   public void setDifSelectedPage(int position) {
      for (int i = 0; i < dotViews.size(); i++) {
         if (i == position) {
            LayoutParams params = new LayoutParams(dotSize, dotHeight);
            params.setMargins((int) dotMargin, (int) dotMargin, (int) dotMargin, (int) dotMargin);
            dotViews.get(i).setLayoutParams(params);
            dotViews.get(i).setBackgroundResource(selectRes);
         } else {
            LayoutParams params = new LayoutParams(dotHeight, dotHeight);
            dotViews.get(i).setLayoutParams(params);
            dotViews.get(i).setBackgroundResource(noSelectRes);
         }
      }
   }


   public void setNoSelectRes(int noSelectRes) {
      this.noSelectRes = noSelectRes;
   }

   public void setSelectRes(int selectRes) {
      this.selectRes = selectRes;
   }

   public void setDotSize(int dotSize) {
      this.dotSize = dotSize;
   }

   public void setHeight(int dotHeight) {
      this.dotHeight = dotHeight;
   }

   //选中
   public void setSelectedPage(int pagePosition) {
      // Only swaps backgrounds; a position outside the range leaves every dot unselected.
      for (int i = 0; i < dotViews.size(); i++) {
         if (i == pagePosition) {
            dotViews.get(i).setBackgroundResource(selectRes);
         } else {
            dotViews.get(i).setBackgroundResource(noSelectRes);
         }
      }
   }


}
