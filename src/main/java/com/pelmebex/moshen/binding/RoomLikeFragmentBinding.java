/*
 * Maps the views of the room-like fragment layout, whose root is a SwipeRefreshLayout, using view
 * binding with no expressions or variables. inflate inflates detached, attaches only when asked,
 * and then calls bind. bind looks up each required child by id and, at the first one missing,
 * throws NullPointerException with that resource's name. getRoot and fragmentRoomRoot both return
 * the root view.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.moshen.R;

public final class RoomLikeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout clEmpty;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The same object as rootView, because bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentRoomRoot;

  @NonNull
  public final RecyclerView rvCollect;

  @NonNull
  public final RecyclerView rvLike;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvGoPlay;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMore;

  private RoomLikeFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout clEmpty,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull SwipeRefreshLayout fragmentRoomRoot,
      @NonNull RecyclerView rvCollect, @NonNull RecyclerView rvLike, @NonNull TextView tvCollect,
      @NonNull TextView tvGoPlay, @NonNull TextView tvLike, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clEmpty = clEmpty;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentRoomRoot = fragmentRoomRoot;
    this.rvCollect = rvCollect;
    this.rvLike = rvLike;
    this.tvCollect = tvCollect;
    this.tvGoPlay = tvGoPlay;
    this.tvLike = tvLike;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLikeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLikeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself afterwards, so the parent
    // only supplies layout params. If attachToParent is true with a null parent, the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_room_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLikeFragmentBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so the error after the block can name the view that was not
    // found.
    int id;
    // Any lookup that returns null breaks out of this labeled block, which skips the constructor
    // and reaches the throw below.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      LinearLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here rather than the missing-view error.
      SwipeRefreshLayout fragmentRoomRoot = (SwipeRefreshLayout) rootView;

      id = R.id.rv_collect;
      RecyclerView rvCollect = rootView.findViewById(id);
      if (rvCollect == null) {
        break missingId;
      }

      id = R.id.rv_like;
      RecyclerView rvLike = rootView.findViewById(id);
      if (rvLike == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_go_play;
      TextView tvGoPlay = rootView.findViewById(id);
      if (tvGoPlay == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new RoomLikeFragmentBinding((SwipeRefreshLayout) rootView, appBarLayout, clEmpty,
          coordinatorLayout, fragmentRoomRoot, rvCollect, rvLike, tvCollect, tvGoPlay, tvLike,
          tvMore);
    }
    // getResourceName returns the package:type/entry form; for example, a missing tv_more ends the
    // message with id/tv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
