/*
 * Binds the fragment_recycler_view_bind_no_bg layout's LinearLayout, RecyclerView and
 * SwipeRefreshLayout, and declares a @Bindable slot for a BaseMsListViewModel. inflate builds a
 * concrete instance through inflateInternal.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMsListViewModel;

public abstract class RecyclerViewBindNoBgFragmentBinding extends ViewDataBinding {
  @Bindable
  protected BaseMsListViewModel mViewModel;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected RecyclerViewBindNoBgFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, RecyclerView listView,
      SwipeRefreshLayout refreshLayout) {
    // Only views are stored here; the view model is not a constructor argument and starts unset.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RecyclerViewBindNoBgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerViewBindNoBgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must attach.
    return ViewDataBinding.<RecyclerViewBindNoBgFragmentBinding>inflateInternal(inflater, R.layout.fragment_recycler_view_bind_no_bg, null, false, component);
  }
}
