/*
 * View binding for a room search screen. inflate expands the layout, and bind then looks up four
 * required child views by ID, throwing with the ID's resource name if any is absent. The resulting
 * object holds direct references to those views plus the FrameLayout root.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * A view binding class for the layout {@code activity_single_room_pk_search.xml} and its matching
 * IDs.
 */
public final class ActivitySingleRoomPkSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final EditText etSearch;

  /**
   * Bound from R.id.iv_back, while btnSearch comes from R.id.iv_search.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView rvRoom;

  private ActivitySingleRoomPkSearchBinding(@NonNull FrameLayout rootLayout,
      @NonNull EditText etSearch, @NonNull ImageView btnClose, @NonNull ImageView btnSearch,
      @NonNull RecyclerView rvRoom) {
    this.rootLayout = rootLayout;
    this.etSearch = etSearch;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.rvRoom = rvRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySingleRoomPkSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleRoomPkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_single_room_pk_search, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleRoomPkSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still holds the first ID that was not
    // found, which the error message then names.
    missingId: {
      id = R.id.edit_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView rvRoom = rootView.findViewById(id);
      if (rvRoom == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivitySingleRoomPkSearchBinding((FrameLayout) rootView, etSearch, btnClose,
          btnSearch, rvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
