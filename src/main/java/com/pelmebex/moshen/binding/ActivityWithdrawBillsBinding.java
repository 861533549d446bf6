/*
 * Abstract data-binding holder for the withdraw bills layout. It exposes its root frame, back,
 * icon and filter images, content area, title bar and bills text as final fields. A subclass
 * passes the views in through the protected constructor, and the static inflate methods create the
 * binding from R.layout.activity_withdraw_bills with the default or a given binding component.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class ActivityWithdrawBillsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBills;

  @NonNull
  public final ImageView ivFilter;

  /**
   * The parameter order has to match the order in which the subclass passes the views found in the
   * layout. The count of observed fields goes unchanged to ViewDataBinding.
   */
  protected ActivityWithdrawBillsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flRoot, ImageView ivBack, ImageView ivIcon,
      RelativeLayout rlContent, TitleBar titleBar, TextView tvBills, ImageView ivFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.rlContent = rlContent;
    this.titleBar = titleBar;
    this.tvBills = tvBills;
    this.ivFilter = ivFilter;
  }

  @NonNull
  public static ActivityWithdrawBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWithdrawBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is created detached from any parent, so the caller must attach its root.
    return ViewDataBinding.<ActivityWithdrawBillsBinding>inflateInternal(inflater, R.layout.activity_withdraw_bills, null, false, component);
  }
}
