/*
 * Declares the views of the room settings screen and one bindable click listener. The views are a
 * title bar, a bottom bar, many RelativeLayout rows, text and edit fields, a Switch and several
 * icons. A concrete subclass passes the located views to the constructor, which stores each in a
 * final field, and implements setClickListener. The static inflate methods load the room setting
 * layout without a parent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class RoomSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout accountRow;

  @NonNull
  public final RelativeLayout cacheRow;

  @NonNull
  public final RelativeLayout clearRow;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout noticeRow;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout rankRow;

  @NonNull
  public final RelativeLayout backgroundRow;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RelativeLayout kickRow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RelativeLayout blockRow;

  @NonNull
  public final RelativeLayout muteRow;

  @NonNull
  public final RelativeLayout adminRow;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final RelativeLayout lockRow;

  @NonNull
  public final Switch switchView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected View.OnClickListener clickListener;

  protected RoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout accountRow, RelativeLayout cacheRow, RelativeLayout clearRow, ImageView iconView,
      RelativeLayout noticeRow, LinearLayout infoLayout, RelativeLayout rankRow, RelativeLayout backgroundRow,
      LinearLayout tagLayout, RelativeLayout kickRow, TextView nameText, EditText inputEdit, TextView idText,
      RelativeLayout blockRow, RelativeLayout muteRow, RelativeLayout adminRow, ConstraintLayout bottomBar,
      RelativeLayout lockRow, Switch switchView, ImageView arrowLeft, ImageView arrowRight,
      ImageView avatarIcon, ImageView shareIcon, ImageView moreIcon, TitleBar titleBar, TextView descText,
      TextView valueText, TextView hintText, TextView countText, TextView statusText, TextView timeText,
      TextView extraText, TextView footerText) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    // The views are then stored in parameter order; many of them share a type, so a subclass that
    // swaps two RelativeLayout rows still compiles.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRow = accountRow;
    this.cacheRow = cacheRow;
    this.clearRow = clearRow;
    this.iconView = iconView;
    this.noticeRow = noticeRow;
    this.infoLayout = infoLayout;
    this.rankRow = rankRow;
    this.backgroundRow = backgroundRow;
    this.tagLayout = tagLayout;
    this.kickRow = kickRow;
    this.nameText = nameText;
    this.inputEdit = inputEdit;
    this.idText = idText;
    this.blockRow = blockRow;
    this.muteRow = muteRow;
    this.adminRow = adminRow;
    this.bottomBar = bottomBar;
    this.lockRow = lockRow;
    this.switchView = switchView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.avatarIcon = avatarIcon;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.titleBar = titleBar;
    this.descText = descText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.countText = countText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.extraText = extraText;
    this.footerText = footerText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Deprecated
  @NonNull
  public static RoomSettingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Loads activity_room_setting with no parent and no attach, so the root gets no parent layout
    // params. The caller attaches it, for example through setContentView.
    return ViewDataBinding.<RoomSettingBinding>inflateInternal(inflater, R.layout.activity_room_setting, null, false, bindingComponent);
  }

  @NonNull
  public static RoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that supplies DataBindingUtil's default component, which is null unless the app has
    // set one.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
