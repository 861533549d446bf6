/*
 * Holds typed references to the bills screen's views and inflates that screen's layout through the
 * data-binding runtime. The one-argument inflate passes the default binding component to the
 * two-argument form. That form calls inflateInternal with no parent and without attaching, so the
 * caller must add the returned root to a window or container itself. A concrete subclass applies
 * the bindings; this class only stores the eight view references handed to its constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class ActivityBillsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView filterButton;

  /**
   * The first three arguments go straight to ViewDataBinding. Each view argument is stored
   * unchanged in the like-named public final field, which callers read after inflation.
   */
  protected ActivityBillsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, RecyclerView recyclerView,
      RelativeLayout emptyLayout, SwipeRefreshLayout refreshLayout, TitleBar titleBar,
      TextView emptyText, ImageView filterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.emptyText = emptyText;
    this.filterButton = filterButton;
  }

  @NonNull
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBillsBinding>inflateInternal(inflater, R.layout.activity_bills, null, false, component);
  }
}
