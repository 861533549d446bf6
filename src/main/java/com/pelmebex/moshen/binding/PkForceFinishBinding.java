/*
 * Holds typed references to ten views of the dialog_room_pk_force_finish layout under a
 * FrameLayout root. They are a ConstraintLayout, two CircleImageViews, an ImageView, four
 * TextViews and two plain Views, named in blue and red pairs. Both inflate overloads end in bind,
 * which finds each view by ID in turn and throws, naming the first one that is absent. The fields
 * are final, so each reference stays tied to the view tree it was bound from.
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

public final class PkForceFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout mRootView;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Field names put the colour first while their IDs put it last. For example, ivBlueAvatar comes
   * from iv_avatar_blue, so match fields to the layout by the IDs in bind.
   */
  @NonNull
  public final CircleImageView ivBlueAvatar;

  @NonNull
  public final CircleImageView ivRedAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBlueTitle;

  @NonNull
  public final TextView tvRedTitle;

  @NonNull
  public final TextView tvBlueValue;

  @NonNull
  public final TextView tvRedValue;

  @NonNull
  public final View viewBgBlue;

  @NonNull
  public final View viewBgRed;

  private PkForceFinishBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull CircleImageView ivBlueAvatar, @NonNull CircleImageView ivRedAvatar,
      @NonNull ImageView ivClose, @NonNull TextView tvBlueTitle, @NonNull TextView tvRedTitle,
      @NonNull TextView tvBlueValue, @NonNull TextView tvRedValue, @NonNull View viewBgBlue,
      @NonNull View viewBgRed) {
    this.mRootView = rootView;
    this.clRoot = clRoot;
    this.ivBlueAvatar = ivBlueAvatar;
    this.ivRedAvatar = ivRedAvatar;
    this.ivClose = ivClose;
    this.tvBlueTitle = tvBlueTitle;
    this.tvRedTitle = tvRedTitle;
    this.tvBlueValue = tvBlueValue;
    this.tvRedValue = tvRedValue;
    this.viewBgBlue = viewBgBlue;
    this.viewBgRed = viewBgRed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return mRootView;
  }

  @NonNull
  public static PkForceFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkForceFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies LayoutParams. Attaching happens below, and
    // a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_room_pk_force_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkForceFinishBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after the block names the view that was
    // missing. Lookups after the first miss are skipped.
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = (ConstraintLayout) rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_avatar_blue;
      CircleImageView ivBlueAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivBlueAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_red;
      CircleImageView ivRedAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivRedAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title_blue;
      TextView tvBlueTitle = (TextView) rootView.findViewById(id);
      if (tvBlueTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_red;
      TextView tvRedTitle = (TextView) rootView.findViewById(id);
      if (tvRedTitle == null) {
        break missingId;
      }

      id = R.id.tv_value_blue;
      TextView tvBlueValue = (TextView) rootView.findViewById(id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.tv_value_red;
      TextView tvRedValue = (TextView) rootView.findViewById(id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = R.id.view_bg_blue;
      // The two background lookups use plain View with no cast, so any view type carrying these
      // IDs is accepted.
      View viewBgBlue = rootView.findViewById(id);
      if (viewBgBlue == null) {
        break missingId;
      }

      id = R.id.view_bg_red;
      View viewBgRed = rootView.findViewById(id);
      if (viewBgRed == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked. A different top element throws
      // ClassCastException here rather than the missing-view exception below.
      return new PkForceFinishBinding((FrameLayout) rootView, clRoot, ivBlueAvatar, ivRedAvatar,
          ivClose, tvBlueTitle, tvRedTitle, tvBlueValue, tvRedValue, viewBgBlue, viewBgRed);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
