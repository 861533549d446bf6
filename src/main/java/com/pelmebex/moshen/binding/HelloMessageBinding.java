/*
 * Wraps the hello message dialog layout, whose root must be a FrameLayout, with direct references
 * to its avatar frame, three circular avatars, a close button and two text views. Both inflate
 * methods go through bind. bind looks up each required view by ID in a fixed order and builds the
 * binding only when all seven are present; otherwise it throws an exception naming the first
 * missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class HelloMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final CircleImageView avatar0;

  @NonNull
  public final CircleImageView avatar1;

  @NonNull
  public final CircleImageView avatar2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvView;

  private HelloMessageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAvatar,
      @NonNull CircleImageView avatar0, @NonNull CircleImageView avatar1,
      @NonNull CircleImageView avatar2, @NonNull ImageView ivClose, @NonNull TextView tvContent,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelloMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelloMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_hello_message, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelloMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if iv_avatar_1 is missing the block stops there, and iv_avatar_2
    // and the later views are never checked.
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout flAvatar = rootView.findViewById(R.id.fl_avatar);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_0;
      CircleImageView avatar0 = rootView.findViewById(R.id.iv_avatar_0);
      if (avatar0 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      CircleImageView avatar1 = rootView.findViewById(R.id.iv_avatar_1);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView avatar2 = rootView.findViewById(R.id.iv_avatar_2);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = rootView.findViewById(R.id.tv_view);
      if (tvView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new HelloMessageBinding((FrameLayout) rootView, flAvatar, avatar0, avatar1, avatar2,
          ivClose, tvContent, tvView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
