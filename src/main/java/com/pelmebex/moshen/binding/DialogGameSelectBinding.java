/*
 * Declares the base binding for R.layout.dialog_game_select, holding a ViewPager, a
 * PageIndicatorView and a FrameLayout container. It has no bindable variables, so callers
 * configure the pager and indicator directly through these fields. The inflate methods create the
 * layout detached from any parent, and the one-argument form uses the default binding component.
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
import com.pelmebex.moshen.ui.gift.dialog.PageIndicatorView;

public abstract class DialogGameSelectBinding extends ViewDataBinding {

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final FrameLayout container;

  protected DialogGameSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, PageIndicatorView pageIndicator, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.container = container;
  }

  @NonNull
  public static DialogGameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attach false returns an unattached view tree, so no parent layout
    // parameters are applied at inflation.
    return ViewDataBinding.<DialogGameSelectBinding>inflateInternal(inflater, R.layout.dialog_game_select, null, false, component);
  }
}
