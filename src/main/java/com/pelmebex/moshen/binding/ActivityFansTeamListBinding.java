/*
 * Holds typed references to a layout with a LinearLayout root that contains a RecyclerView, a
 * SwipeRefreshLayout and a TitleBar. inflate builds the layout without attaching it, adds it to
 * the parent only when asked, and then passes the root to bind. bind looks up each required view
 * by ID and stops at the first lookup that returns null, throwing with that resource's name.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public final class ActivityFansTeamListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFansTeamListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFansTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that bind receives the inflated root itself.
    // Passing attachToParent as true requires a non-null parent, because parent.addView is called
    // directly.
    View root = inflater.inflate(R.layout.activity_fans_team_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansTeamListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block breaks out on the first null lookup with id still holding that view's
    // resource ID. For example, if swipe_refresh is absent, recycler_view has already been found,
    // id equals R.id.swipe_refresh, and title_bar is never searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFansTeamListBinding((LinearLayout) rootView, recyclerView, swipeRefresh,
          titleBar);
    }
    // The numeric id is turned into its resource name so the exception message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
