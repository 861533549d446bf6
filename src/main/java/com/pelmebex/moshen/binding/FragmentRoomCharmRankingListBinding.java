/*
 * Holds the `RecyclerView` and `SmartRefreshLayout` of the room charm ranking list layout, created
 * through the static `inflate` pair.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentRoomCharmRankingListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected FragmentRoomCharmRankingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    // The base class receives the root and field count first; the two views are then stored as
    // final references, fixed for this binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentRoomCharmRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and delegates to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRoomCharmRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and attach false, so the root comes back detached and the caller
    // attaches it.
    return ViewDataBinding.<FragmentRoomCharmRankingListBinding>inflateInternal(inflater, R.layout.fragment_room_charm_ranking_list, null, false, component);
  }
}
