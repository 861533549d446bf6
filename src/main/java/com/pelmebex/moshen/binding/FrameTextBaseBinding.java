/*
 * Abstract data binding that holds the tip layout's frame and text view. The constructor passes
 * the binding component, root and local field count to ViewDataBinding and stores the two views
 * unchanged.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for item_im_tips: a frame holding the tip text.
 */
public abstract class FrameTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootFrame;

  @NonNull
  public final android.widget.TextView tvTips;

  protected FrameTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootFrame,
      android.widget.TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.tvTips = tvTips;
  }

}
