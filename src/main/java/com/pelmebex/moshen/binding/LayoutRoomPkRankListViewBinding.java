/*
 * Binds R.layout.layout_room_pk_rank_list_view by plain view lookup. inflate builds the tree and
 * optionally adds it to a parent, then bind collects three avatars, three value TextViews and
 * three background Views into an immutable holder with the LinearLayout root. Any missing id ends
 * bind with an exception naming that id.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class LayoutRoomPkRankListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar1;

  @NonNull
  public final CircleImageView avatar2;

  @NonNull
  public final CircleImageView avatar3;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  /**
   * Typed as plain View, so the layout may use any view class for these ids without changing this
   * binding.
   */
  @NonNull
  public final View background1;

  @NonNull
  public final View background2;

  @NonNull
  public final View background3;

  private LayoutRoomPkRankListViewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar1, @NonNull CircleImageView avatar2,
      @NonNull CircleImageView avatar3, @NonNull TextView value1, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull View background1, @NonNull View background2,
      @NonNull View background3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.background1 = background1;
    this.background2 = background2;
    this.background3 = background3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomPkRankListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomPkRankListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the new root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.layout_room_pk_rank_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomPkRankListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order: avatars, then values, then backgrounds. All nine locals live
    // only in this block, so the constructor is reached only when none is null.
    missingId: {
      id = R.id.iv_avatar_1;
      CircleImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView avatar3 = rootView.findViewById(id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.tv_value_1;
      TextView value1 = rootView.findViewById(id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.tv_value_2;
      TextView value2 = rootView.findViewById(id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.tv_value_3;
      TextView value3 = rootView.findViewById(id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.view_bg_1;
      View background1 = rootView.findViewById(id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.view_bg_2;
      View background2 = rootView.findViewById(id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.view_bg_3;
      View background3 = rootView.findViewById(id);
      if (background3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new LayoutRoomPkRankListViewBinding((LinearLayout) rootView, avatar1, avatar2, avatar3,
          value1, value2, value3, background1, background2, background3);
    }
    // Example: a layout with avatars 1 and 2 but no iv_avatar_3 breaks on the third lookup, and
    // the exception names iv_avatar_3's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
