/*
 * View binding for the room PK search layout. inflate inflates R.layout.activity_room_pk_search,
 * optionally adds it to a parent, then hands the root to bind. bind looks up each required child
 * by id and builds the immutable holder, throwing if any child is absent. getRoot returns the
 * FrameLayout that was passed to bind.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class ActivityRoomPkSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvOk;

  private ActivityRoomPkSearchBinding(@NonNull FrameLayout rootLayout,
      @NonNull EditText editSearch, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvOk) {
    this.rootLayout = rootLayout;
    this.editSearch = editSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRoomPkSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomPkSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false so that it returns the layout root
    // rather than the parent, which bind needs. Attaching happens by hand afterwards, and passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_room_pk_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomPkSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported, even if several are absent.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = rootView.findViewById(R.id.edit_search);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(R.id.iv_search);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, otherwise the cast throws ClassCastException
      // instead of the missing-view exception.
      return new ActivityRoomPkSearchBinding((FrameLayout) rootView, editSearch, ivBack, ivSearch,
          recyclerView, tvOk);
    }
    // getResourceName turns the numeric id recorded last into its full resource name, so the
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
