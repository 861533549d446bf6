/*
 * Abstract data-binding holder for the my-decoration layout, exposing its container, roll pager,
 * title bar, indicator and view pager as final fields. A concrete subclass supplies these views
 * through the protected constructor. The inflate methods funnel into
 * ViewDataBinding.inflateInternal with R.layout.activity_my_decoration, and the one-argument form
 * uses the default binding component.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;

public abstract class ActivityMyDecorationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RollPagerView rollPagerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The superclass receives the binding component, the root and the count of observed local
   * fields, and this class only stores the five views it is handed.
   */
  protected ActivityMyDecorationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, RollPagerView rollPagerView, TitleBar titleBar,
      MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.rollPagerView = rollPagerView;
    this.titleBar = titleBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMyDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the result is detached, and the caller adds its
    // root where it is needed.
    return ViewDataBinding.<ActivityMyDecorationBinding>inflateInternal(inflater, R.layout.activity_my_decoration, null, false, component);
  }
}
