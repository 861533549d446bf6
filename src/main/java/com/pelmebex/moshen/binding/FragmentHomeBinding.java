/*
 * Binds the home screen layout, holding seven of its views as final fields and one bindable click
 * listener. Callers get an instance from `inflate`, which returns a root not yet attached to any
 * parent. `setClickListener` is abstract, so a concrete subclass decides how the listener is
 * stored and passed to the views.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.xchat_android_library.widget.DrawableCenterTextView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DrawableCenterTextView textButton;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected View.OnClickListener clickListener;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLeft, ImageView imageRight, MagicIndicator magicIndicator,
      LinearLayout container, DrawableCenterTextView textButton, View viewDivider,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.magicIndicator = magicIndicator;
    this.container = container;
    this.textButton = textButton;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the app-wide default binding component, so most callers need only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attach is false, so the returned root is detached. Its own `layout_`
    // attributes are not resolved against a parent, and the caller must add `getRoot()` to a
    // container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
