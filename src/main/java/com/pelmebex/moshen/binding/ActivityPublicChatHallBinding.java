/*
 * Holds typed references to the public chat hall screen, including a SlidingTabLayout and a
 * ViewPager, and inflates its layout through the data-binding runtime. inflate passes the default
 * component to inflateWithComponent, which inflates the layout detached from any parent and casts
 * the result to this type. Besides the views, the binding carries one observable layout variable,
 * a gift-protocol data bean.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;

public abstract class ActivityPublicChatHallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected AllServiceGiftProtocol.DataBean mDataBean;

  protected ActivityPublicChatHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivBack, ImageView ivShare,
      RelativeLayout layoutTitle, SlidingTabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.layoutTitle = layoutTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPublicChatHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublicChatHallBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflating with a null parent means the root carries no parent layout params. The cast fails
    // with ClassCastException if the runtime returns a different binding type.
    return (ActivityPublicChatHallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_public_chat_hall, null, false, bindingComponent);
  }
}
