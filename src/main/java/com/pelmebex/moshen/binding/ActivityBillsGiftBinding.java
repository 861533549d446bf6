/*
 * Holds the three views of the gift bills layout as public final fields. A concrete binding
 * subclass finds them and passes them to the constructor once. No variables or setters are
 * declared, so nothing in this class ever triggers a rebind.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_bills_gift: the title bar, the gold total and the back-to-top button of the gift bills.
 */
public abstract class ActivityBillsGiftBinding extends ViewDataBinding {
  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvGoldNum;

  @NonNull
  public final android.widget.ImageView ivGotoTop;

  protected ActivityBillsGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView tvGoldNum,
      android.widget.ImageView ivGotoTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvGoldNum = tvGoldNum;
    this.ivGotoTop = ivGotoTop;
  }

}
