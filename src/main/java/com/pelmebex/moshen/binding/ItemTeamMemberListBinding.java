/*
 * Abstract data-binding holder for one team member row: an avatar, a badge, six tag icons, name
 * and note text, a more button and a divider, plus a bindable TeamMemberInfo slot. inflate obtains
 * the concrete subclass for R.layout.item_team_member_list through inflateInternal. That subclass
 * calls the protected constructor with the mapped views.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public abstract class ItemTeamMemberListBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final View divider;

  /**
   * HeadImageView comes from the NIM UI kit, so the layout must declare that class for this slot.
   */
  @NonNull
  public final HeadImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatImageView ivRoleTag;

  @NonNull
  public final AppCompatImageView ivVipTag;

  @NonNull
  public final AppCompatImageView ivCpTag;

  @NonNull
  public final AppCompatImageView ivGenderTag;

  @NonNull
  public final AppCompatImageView ivLevelTag;

  @NonNull
  public final AppCompatImageView ivMedalTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @Bindable
  protected TeamMemberInfo memberInfo;

  /**
   * Views are stored in argument order. The six tag icons share one type, so passing two of them
   * swapped would compile but bind the wrong views.
   */
  protected ItemTeamMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton moreButton, View divider, HeadImageView avatar, ImageView badge,
      AppCompatImageView ivRoleTag, AppCompatImageView ivVipTag, AppCompatImageView ivCpTag,
      AppCompatImageView ivGenderTag, AppCompatImageView ivLevelTag,
      AppCompatImageView ivMedalTag, TextView tvName, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.divider = divider;
    this.avatar = avatar;
    this.badge = badge;
    this.ivRoleTag = ivRoleTag;
    this.ivVipTag = ivVipTag;
    this.ivCpTag = ivCpTag;
    this.ivGenderTag = ivGenderTag;
    this.ivLevelTag = ivLevelTag;
    this.ivMedalTag = ivMedalTag;
    this.tvName = tvName;
    this.tvNote = tvNote;
  }

  @NonNull
  @Deprecated
  public static ItemTeamMemberListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, using the given component for binding adapters.
    return ViewDataBinding.<ItemTeamMemberListBinding>inflateInternal(inflater, R.layout.item_team_member_list, null, false, component);
  }

  @NonNull
  public static ItemTeamMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component set as default in DataBindingUtil.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
