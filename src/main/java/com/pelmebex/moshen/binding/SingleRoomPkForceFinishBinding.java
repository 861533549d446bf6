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

/**
 * Binding for the forced end of a single-room PK; it holds paired blue and red avatars, titles and
 * values beneath a FrameLayout root.
 */
public final class SingleRoomPkForceFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final CircleImageView blueAvatar;

  @NonNull
  public final CircleImageView redAvatar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView blueTitle;

  @NonNull
  public final TextView redTitle;

  @NonNull
  public final TextView blueValue;

  @NonNull
  public final TextView redValue;

  private SingleRoomPkForceFinishBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull CircleImageView blueAvatar,
      @NonNull CircleImageView redAvatar, @NonNull ImageView closeIcon, @NonNull TextView title,
      @NonNull TextView blueTitle, @NonNull TextView redTitle, @NonNull TextView blueValue,
      @NonNull TextView redValue) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.blueAvatar = blueAvatar;
    this.redAvatar = redAvatar;
    this.closeIcon = closeIcon;
    this.title = title;
    this.blueTitle = blueTitle;
    this.redTitle = redTitle;
    this.blueValue = blueValue;
    this.redValue = redValue;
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
    // Inflated without attaching, so bind always sees the FrameLayout root.
    View root = inflater.inflate(R.layout.dialog_single_room_pk_force_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRoomPkForceFinishBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in a fixed order; on failure the error reports the first view missing in
    // that order, even when later views are missing too.
    missingId: {
      // The inner ConstraintLayout is a separate view from the FrameLayout root.
      id = R.id.cl_root;
      ConstraintLayout constraintRoot = rootView.findViewById(id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.iv_avatar_blue;
      CircleImageView blueAvatar = rootView.findViewById(id);
      if (blueAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_red;
      CircleImageView redAvatar = rootView.findViewById(id);
      if (redAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_blue;
      TextView blueTitle = rootView.findViewById(id);
      if (blueTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_red;
      TextView redTitle = rootView.findViewById(id);
      if (redTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_blue;
      TextView blueValue = rootView.findViewById(id);
      if (blueValue == null) {
        break missingId;
      }

      id = R.id.tv_value_red;
      TextView redValue = rootView.findViewById(id);
      if (redValue == null) {
        break missingId;
      }

      // This cast requires the root to be a FrameLayout.
      return new SingleRoomPkForceFinishBinding((FrameLayout) rootView, constraintRoot, blueAvatar,
          redAvatar, closeIcon, title, blueTitle, redTitle, blueValue, redValue);
    }
    // The message names the missing view's resource name, for example an id written in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
