/*
 * Declares a data-binding holder for the layout that pairs a sliding tab strip and view pager with
 * a title bar, a button and a label, plus a bindable click listener. Instances come only from the
 * static inflate methods, which inflate the layout with no parent and let the data-binding library
 * pick the concrete subclass. Callers then supply the listener through setClick.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class AitFriendsBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected View.OnClickListener clickListener;

  protected AitFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, FrameLayout container, SlidingTabLayout tabLayout, TitleBar titleBar,
      TextView label, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.label = label;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static AitFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AitFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the root gets no layout params from a
    // container and the caller must attach it.
    return ViewDataBinding.<AitFriendsBinding>inflateInternal(inflater, R.layout.activity_public_chat_hall_ait_friends, null, false, component);
  }
}
