/*
 * Holds the recycler view and swipe-to-refresh container of the my-car fragment layout, plus a
 * list view model that the layout's expressions can read. The static inflate methods use the data
 * binding library to inflate the layout and return the concrete subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseListViewModel;

public abstract class MyCarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected BaseListViewModel viewModel;

  /**
   * Only stores the two views; the binding logic lives in the concrete subclass.
   */
  protected MyCarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static MyCarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default binding component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyCarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<MyCarFragmentBinding>inflateInternal(inflater, R.layout.fragment_my_car, null, false, component);
  }
}
