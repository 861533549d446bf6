/*
 * Binds a row layout for a family member entry, holding its divider, avatar container and head
 * image, four icon slots, info container, and name, role and title text views. All views are fixed
 * when the binding is built. The member data is held in a protected bindable `FamilyMemberInfo`
 * field that the layout's expressions read. Rows are obtained through the static `inflate` pair,
 * which always produces a detached root.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public abstract class ItemAddTeamMemberBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final HeadImageView headImage;

  @NonNull
  public final AppCompatImageView ivIconFirst;

  @NonNull
  public final AppCompatImageView ivIconSecond;

  @NonNull
  public final AppCompatImageView ivIconThird;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final AppCompatImageView ivIconFourth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected FamilyMemberInfo familyMemberInfo;

  protected ItemAddTeamMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, FrameLayout avatarContainer, HeadImageView headImage,
      AppCompatImageView ivIconFirst, AppCompatImageView ivIconSecond,
      AppCompatImageView ivIconThird, LinearLayout infoContainer,
      AppCompatImageView ivIconFourth, TextView tvName, TextView tvRole, TextView tvTitle) {
    // The super call must come first in a constructor; the eleven view references are then
    // assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.avatarContainer = avatarContainer;
    this.headImage = headImage;
    this.ivIconFirst = ivIconFirst;
    this.ivIconSecond = ivIconSecond;
    this.ivIconThird = ivIconThird;
    this.infoContainer = infoContainer;
    this.ivIconFourth = ivIconFourth;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAddTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component so callers need only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent supplied, the root's `layout_` attributes are not turned into layout params
    // here. Attaching the returned row to a list or container is left to the caller.
    return ViewDataBinding.<ItemAddTeamMemberBinding>inflateInternal(inflater, R.layout.item_add_team_member, null, false, component);
  }
}
