/*
 * View binding that inflates or wraps a layout and exposes fourteen of its views as public final
 * fields. Both inflate overloads end in bind, which looks up each view by ID in a fixed order. It
 * builds the binding only when every view is found. The first missing ID stops the lookups and its
 * resource name goes into a NullPointerException, so a layout edit that drops or renames a view
 * fails at binding rather than at first use.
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
 * View binding for module_hall: the hall header (name, id, owner), its settings, search and exit actions, and the refreshable member list.
 */
public final class ModuleHallBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivSetting;

  @NonNull
  public final android.widget.TextView tvExit;

  @NonNull
  public final androidx.core.widget.NestedScrollView hallScrollView;

  @NonNull
  public final android.widget.TextView hallNameText;

  @NonNull
  public final android.widget.TextView hallIdText;

  @NonNull
  public final android.widget.LinearLayout ownerContainer;

  @NonNull
  public final android.widget.ImageView ownerAvatar;

  @NonNull
  public final android.widget.ImageView ownerAvatarSmall;

  @NonNull
  public final android.widget.TextView memberCountText;

  @NonNull
  public final android.widget.ImageView hallSearchButton;

  @NonNull
  public final android.widget.ImageView ivHallMemberSearch;

  @NonNull
  public final android.widget.ImageView ivHallMemberMore;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ModuleHallBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivSetting, @NonNull android.widget.TextView tvExit, @NonNull androidx.core.widget.NestedScrollView hallScrollView, @NonNull android.widget.TextView hallNameText, @NonNull android.widget.TextView hallIdText, @NonNull android.widget.LinearLayout ownerContainer, @NonNull android.widget.ImageView ownerAvatar, @NonNull android.widget.ImageView ownerAvatarSmall, @NonNull android.widget.TextView memberCountText, @NonNull android.widget.ImageView hallSearchButton, @NonNull android.widget.ImageView ivHallMemberSearch, @NonNull android.widget.ImageView ivHallMemberMore, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.tvExit = tvExit;
    this.hallScrollView = hallScrollView;
    this.hallNameText = hallNameText;
    this.hallIdText = hallIdText;
    this.ownerContainer = ownerContainer;
    this.ownerAvatar = ownerAvatar;
    this.ownerAvatarSmall = ownerAvatarSmall;
    this.memberCountText = memberCountText;
    this.hallSearchButton = hallSearchButton;
    this.ivHallMemberSearch = ivHallMemberSearch;
    this.ivHallMemberMore = ivHallMemberMore;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left unattached and any root layout attributes that
    // need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, because it would then return the parent rather
    // than the layout's root. The view is added here instead, so bind always receives the root. A
    // true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.module_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHallBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup, so after a break it identifies the view that was
    // missing.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error at the
    // end with a single break.
    missingId: {
      id = R.id.iv_setting;
      // findViewById searches rootView and all its descendants and returns the first match, or
      // null.
      android.widget.ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      android.widget.TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.hall_scroll_view;
      androidx.core.widget.NestedScrollView hallScrollView = rootView.findViewById(id);
      if (hallScrollView == null) {
        break missingId;
      }

      id = R.id.tv_hall_name;
      android.widget.TextView hallNameText = rootView.findViewById(id);
      if (hallNameText == null) {
        break missingId;
      }

      id = R.id.tv_hall_id;
      android.widget.TextView hallIdText = rootView.findViewById(id);
      if (hallIdText == null) {
        break missingId;
      }

      id = R.id.ll_owner_container;
      android.widget.LinearLayout ownerContainer = rootView.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.iv_owner_avatar;
      android.widget.ImageView ownerAvatar = rootView.findViewById(id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_owner_avatar_small;
      android.widget.ImageView ownerAvatarSmall = rootView.findViewById(id);
      if (ownerAvatarSmall == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      android.widget.TextView memberCountText = rootView.findViewById(id);
      if (memberCountText == null) {
        break missingId;
      }

      id = R.id.iv_hall_search;
      android.widget.ImageView hallSearchButton = rootView.findViewById(id);
      if (hallSearchButton == null) {
        break missingId;
      }

      id = R.id.iv_hall_member_search;
      android.widget.ImageView ivHallMemberSearch = rootView.findViewById(id);
      if (ivHallMemberSearch == null) {
        break missingId;
      }

      id = R.id.iv_hall_member_more;
      android.widget.ImageView ivHallMemberMore = rootView.findViewById(id);
      if (ivHallMemberMore == null) {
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

      // Reached only when all fourteen lookups succeeded. The arguments must follow the
      // constructor's parameter order, and several share a type, so a swap would still compile.
      return new ModuleHallBinding((android.widget.LinearLayout) rootView, ivSetting, tvExit, hallScrollView, hallNameText, hallIdText, ownerContainer, ownerAvatar, ownerAvatarSmall, memberCountText, hallSearchButton, ivHallMemberSearch, ivHallMemberMore, refreshLayout, recyclerView);
    }
    // Turns the missing ID into its resource name, so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
