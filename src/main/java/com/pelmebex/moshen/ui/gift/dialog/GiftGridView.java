/*
 * Holds, as a ViewPager, a list of pages where each page is a list of selectable items, along with
 * a page size and an item click listener. Only the page list can be read back; the size and
 * listener are only stored.
 */
package com.pelmebex.moshen.ui.gift.dialog;

import androidx.viewpager.widget.ViewPager;

import com.pelmebex.xchat_android_library.recycler.BaseSelectableItem;

import java.util.List;

public class GiftGridView extends ViewPager {

   /**
    * Each inner list is one page; no setter exists here, so it stays null unless assigned
    * elsewhere.
    */
   private List<List<BaseSelectableItem>> pagerList;

   public List<List<BaseSelectableItem>> getPagerList() {
      return this.pagerList;
   }

   private OnItemClickListener onItemClickListener;

   public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
      this.onItemClickListener = onItemClickListener;
   }

   //设置每页显示数量
   private int pageSize;


   public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }

   protected GiftGridView() {
      super(null);
   }

   /**
    * Grid Item点击事件
    */
   public static interface OnItemClickListener {
   }


}
