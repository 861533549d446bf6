package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

/**
 * Holds the views of the team management screen: an action button, several images, a name label,
 * eleven rows, two switches, a title bar, eight value labels and five dividers. It also declares
 * bindable click-listener and team-info fields. The constructor only stores the views the subclass
 * passes. Setting the two bindable values is left to the abstract setters, and only team info has
 * a getter here. inflate supplies the default component and inflates the screen's layout,
 * unattached, through the data binding library.
 */
public abstract class TeamManagementBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvName;

  /**
   * The rows are told apart only by their numbers, so the numbered field is the only link between
   * a row and its layout position.
   */
  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlItem5;

  @NonNull
  public final RelativeLayout rlItem6;

  @NonNull
  public final RelativeLayout rlItem7;

  @NonNull
  public final RelativeLayout rlItem8;

  @NonNull
  public final RelativeLayout rlItem9;

  @NonNull
  public final RelativeLayout rlItem10;

  @NonNull
  public final RelativeLayout rlItem11;

  @NonNull
  public final IOSSwitchView switchNotify;

  @NonNull
  public final IOSSwitchView switchMute;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tvValue4;

  @NonNull
  public final TextView tvValue5;

  @NonNull
  public final TextView tvValue6;

  @NonNull
  public final TextView tvValue7;

  @NonNull
  public final TextView tvValue8;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * No getter is declared for this field, so reading it back is up to subclasses.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Stays null until a subclass assigns it, and getTeamInfo returns that null as is.
   */
  @Bindable
  protected TeamInfo teamInfo;

  /**
   * Arguments are positional and many share a type: eleven RelativeLayouts, eight value TextViews
   * and five plain Views. A subclass that swaps two of them still compiles but wires the wrong
   * view.
   */
  protected TeamManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, ImageView ivAvatar, ImageView ivArrow, ImageView ivIcon,
      RoundedImageView ivHead, ImageView ivBadge, ImageView ivMore, ImageView ivHint,
      LinearLayout llContent, TextView tvName, RelativeLayout rlItem1, RelativeLayout rlItem2,
      RelativeLayout rlItem3, RelativeLayout rlItem4, RelativeLayout rlItem5, RelativeLayout rlItem6,
      RelativeLayout rlItem7, RelativeLayout rlItem8, RelativeLayout rlItem9,
      RelativeLayout rlItem10, RelativeLayout rlItem11, IOSSwitchView switchNotify,
      IOSSwitchView switchMute, TitleBar titleBar, TextView tvValue1, TextView tvValue2,
      TextView tvValue3, TextView tvValue4, TextView tvValue5, TextView tvValue6, TextView tvValue7,
      TextView tvValue8, View divider1, View divider2, View divider3, View divider4,
      View divider5) {
    // The superclass is set up before any view field is assigned, and every field is final, so
    // these views cannot be replaced later.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.ivAvatar = ivAvatar;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivHead = ivHead;
    this.ivBadge = ivBadge;
    this.ivMore = ivMore;
    this.ivHint = ivHint;
    this.llContent = llContent;
    this.tvName = tvName;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlItem5 = rlItem5;
    this.rlItem6 = rlItem6;
    this.rlItem7 = rlItem7;
    this.rlItem8 = rlItem8;
    this.rlItem9 = rlItem9;
    this.rlItem10 = rlItem10;
    this.rlItem11 = rlItem11;
    this.switchNotify = switchNotify;
    this.switchMute = switchMute;
    this.titleBar = titleBar;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
    this.tvValue5 = tvValue5;
    this.tvValue6 = tvValue6;
    this.tvValue7 = tvValue7;
    this.tvValue8 = tvValue8;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
  }

  /**
   * Implementations store the listener in clickListener and decide which views receive it and when
   * they refresh.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Implementations store the value in teamInfo, which is what getTeamInfo later returns.
   */
  public abstract void setTeamInfo(@Nullable TeamInfo teamInfo);

  @Nullable
  public TeamInfo getTeamInfo() {
    return teamInfo;
  }

  @NonNull
  @Deprecated
  public static TeamManagementBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back with no parent and unattached, so the caller has to place it in the
    // screen.
    return ViewDataBinding.<TeamManagementBinding>inflateInternal(inflater, R.layout.activity_team_management, null, false, component);
  }

  @NonNull
  public static TeamManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component so callers avoid the deprecated overload.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
