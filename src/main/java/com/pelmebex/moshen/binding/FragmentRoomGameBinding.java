/*
 * Holds typed references to the match text, swipe-refresh layout and list inside
 * fragment_room_game's LinearLayout root. inflate creates the tree and attaches it to a parent
 * only through addView, then passes it to bind. bind looks up the three views in order and returns
 * a binding only when all are found; the first missing id ends the lookup with a
 * NullPointerException that names that id.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * View binding for fragment_room_game: the quick-match entry over the refreshable list of game rooms.
 */
public final class FragmentRoomGameBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView matchText;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private FragmentRoomGameBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView matchText, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.matchText = matchText;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when a parent is given, so the returned
    // view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_room_game, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomGameBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is not a loop: each break skips the constructor and jumps to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.tv_match;
      android.widget.TextView matchText = rootView.findViewById(id);
      if (matchText == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentRoomGameBinding((android.widget.LinearLayout) rootView, matchText, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
