/*
 * Wraps the give-gold layout, whose root must be a LinearLayout, and keeps final references to its
 * eight child views. Both inflate overloads end in bind, which looks up each child by id and calls
 * the private constructor only when none is missing. As a result, a built binding never holds a
 * null view.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public final class ActivityGiveGoldToUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etGold;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSure;

  private ActivityGiveGoldToUserBinding(@NonNull LinearLayout rootView, @NonNull EditText etGold,
      @NonNull ImageView ivAvatar, @NonNull TitleBar titleBar, @NonNull TextView tvCoin,
      @NonNull TextView tvDesc, @NonNull TextView tvId, @NonNull TextView tvNickname,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.etGold = etGold;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvId = tvId;
    this.tvNickname = tvNickname;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveGoldToUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveGoldToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which bind needs. When attachToParent is true the root is added here instead, so
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_give_gold_to_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiveGoldToUserBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that a break out of the labelled block still knows which id
    // was missing.
    int id;
    missingId: {
      // The etGold field is found under R.id.editGold, so the layout must use that id.
      id = R.id.editGold;
      EditText etGold = rootView.findViewById(id);
      if (etGold == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityGiveGoldToUserBinding((LinearLayout) rootView, etGold, ivAvatar,
          titleBar, tvCoin, tvDesc, tvId, tvNickname, tvSure);
    }
    // Turns the first missing id into its full resource name, such as package:id/tvSure, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
