/*
 * Gives typed access to a RecyclerView and a SwipeRefreshLayout from the fragment_xrexylerview
 * layout. Its inflate helpers return a detached binding built through inflateInternal.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;

public abstract class XRecyclerViewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Both views are stored once and never reassigned, so list and refresh setup is done by the
   * caller on these same fields.
   */
  protected XRecyclerViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static XRecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XRecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and not attached, so its layout_ attributes are not
    // applied until it is added to a container.
    return ViewDataBinding.<XRecyclerViewFragmentBinding>inflateInternal(inflater, R.layout.fragment_xrexylerview, null, false, component);
  }
}
