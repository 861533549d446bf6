/*
 * Declares the base binding for R.layout.dialog_box_more, keeping final references to a
 * FrameLayout container, an ImageView and three TextViews, plus a bindable click listener that
 * only subclasses can write. Both inflate methods build the layout with no parent and no
 * attachment, the shorter one passing the default binding component, so the caller places
 * getRoot() in a dialog or container itself.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class DialogBoxMoreBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Protected, with no setter declared here; a subclass decides how it is assigned and applied to
   * the views.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected DialogBoxMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView icon, TextView firstText, TextView secondText,
      TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static DialogBoxMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBoxMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBoxMoreBinding>inflateInternal(inflater, R.layout.dialog_box_more, null, false, component);
  }
}
