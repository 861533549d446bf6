/*
 * Gives typed access to the activity_patriarch_mode layout's back image, title bar, SuperTextView
 * and description text. Its inflate helpers route through the data binding library's default
 * component.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class PatriarchModeActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SuperTextView modeSwitch;

  @NonNull
  public final TextView descText;

  /**
   * Each reference is final and set only here, so an instance always points at the views of the
   * one layout it was inflated from.
   */
  protected PatriarchModeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, TitleBar titleBar, SuperTextView modeSwitch, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.titleBar = titleBar;
    this.modeSwitch = modeSwitch;
    this.descText = descText;
  }

  @NonNull
  public static PatriarchModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatriarchModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached (null parent, attachToRoot false), so the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<PatriarchModeActivityBinding>inflateInternal(inflater, R.layout.activity_patriarch_mode, null, false, component);
  }
}
