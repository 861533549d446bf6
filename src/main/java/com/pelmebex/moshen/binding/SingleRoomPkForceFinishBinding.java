/*
 * Holds typed references to the dialog_single_room_pk_force_finish layout. Its FrameLayout root
 * wraps a ConstraintLayout with a close button, a title, and a blue side and a red side that each
 * have a circular avatar, a nickname TextView and an amount TextView. inflate builds the layout
 * detached, adds it to the given parent when asked, and hands the root to bind. bind resolves nine
 * IDs in a fixed order and builds the binding only when every one is found. The first missing ID
 * ends the search and is reported by its resource name.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class SingleRoomPkForceFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final CircleImageView ivAvatarBlue;

  @NonNull
  public final CircleImageView ivAvatarRed;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNickBlue;

  @NonNull
  public final TextView tvNickRed;

  @NonNull
  public final TextView tvAmountBlue;

  @NonNull
  public final TextView tvAmountRed;

  /**
   * Only bind calls this constructor, and only once all nine lookups have succeeded, so none of
   * the NonNull fields is null.
   */
  private SingleRoomPkForceFinishBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull CircleImageView ivAvatarBlue,
      @NonNull CircleImageView ivAvatarRed, @NonNull ImageView btnClose, @NonNull TextView title,
      @NonNull TextView tvNickBlue, @NonNull TextView tvNickRed, @NonNull TextView tvAmountBlue,
      @NonNull TextView tvAmountRed) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.ivAvatarBlue = ivAvatarBlue;
    this.ivAvatarRed = ivAvatarRed;
    this.btnClose = btnClose;
    this.title = title;
    this.tvNickBlue = tvNickBlue;
    this.tvNickRed = tvNickRed;
    this.tvAmountBlue = tvAmountBlue;
    this.tvAmountRed = tvAmountRed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRoomPkForceFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRoomPkForceFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the FrameLayout root; passing
    // attachToParent as true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_single_room_pk_force_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRoomPkForceFinishBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_value_blue is absent, the seven earlier lookups succeed, id is left as
    // R.id.tv_value_blue, the exception names that resource, and tv_value_red is never looked up.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout constraintRoot = rootView.findViewById(id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.iv_avatar_blue;
      CircleImageView ivAvatarBlue = rootView.findViewById(id);
      if (ivAvatarBlue == null) {
        break missingId;
      }

      id = R.id.iv_avatar_red;
      CircleImageView ivAvatarRed = rootView.findViewById(id);
      if (ivAvatarRed == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The nickname fields are read from the tv_title_blue and tv_title_red IDs, so renaming
      // those IDs in the layout means changing these lookups as well.
      id = R.id.tv_title_blue;
      TextView tvNickBlue = rootView.findViewById(id);
      if (tvNickBlue == null) {
        break missingId;
      }

      id = R.id.tv_title_red;
      TextView tvNickRed = rootView.findViewById(id);
      if (tvNickRed == null) {
        break missingId;
      }

      // The amount fields come from the tv_value_blue and tv_value_red IDs, again blue before red.
      id = R.id.tv_value_blue;
      TextView tvAmountBlue = rootView.findViewById(id);
      if (tvAmountBlue == null) {
        break missingId;
      }

      id = R.id.tv_value_red;
      TextView tvAmountRed = rootView.findViewById(id);
      if (tvAmountRed == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SingleRoomPkForceFinishBinding((FrameLayout) rootView, constraintRoot, ivAvatarBlue,
          ivAvatarRed, btnClose, title, tvNickBlue, tvNickRed, tvAmountBlue, tvAmountRed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
