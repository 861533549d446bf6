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
  public final EditText searchEdit;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySingleRoomPkSearchBinding(@NonNull FrameLayout rootLayout,
      @NonNull EditText searchEdit, @NonNull ImageView backIcon, @NonNull ImageView searchIcon,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.searchEdit = searchEdit;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.recyclerView = recyclerView;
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
    // Resolves layout params against parent but never attaches here; attaching happens below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_single_room_pk_search, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleRoomPkSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // view that was not found.
    missingId: {
      id = R.id.edit_search;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view itself must be a FrameLayout or this cast throws.
      return new ActivitySingleRoomPkSearchBinding((FrameLayout) rootView, searchEdit, backIcon,
          searchIcon, recyclerView);
    }
    // Reached only through a break; reports the missing view's resource name instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
