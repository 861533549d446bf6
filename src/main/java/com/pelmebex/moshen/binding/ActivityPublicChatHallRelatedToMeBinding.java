/*
 * Abstract data binding for the public chat hall screen. The title row, its image, the message
 * layout, the sliding tab strip and the view pager are held as public final fields, and a concrete
 * subclass supplies them.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_public_chat_hall_related_to_me: the title row with its back image and the tabbed pager.
 */
public abstract class ActivityPublicChatHallRelatedToMeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

  @NonNull
  public final android.widget.ImageView bgImage;

  @NonNull
  public final android.widget.RelativeLayout rlMessageLayout;

  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The tab strip and the pager are only stored here; linking the tabs to the pager's pages is
   * left to the code that uses this binding.
   */
  protected ActivityPublicChatHallRelatedToMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clTitle,
      android.widget.ImageView bgImage,
      android.widget.RelativeLayout rlMessageLayout,
      com.flyco.tablayout.SlidingTabLayout tabLayout,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.bgImage = bgImage;
    this.rlMessageLayout = rlMessageLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

}
