/*
 * Exposes the views of a lucky-money member list item and inflates that item layout into a binding
 * whose root has no parent. The views are an avatar, four badge and icon images and five text
 * fields under a root view. The constructor only stores the views a subclass passes in, and
 * nothing in this class writes data into them.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public abstract class LuckyMoneyMemberItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers that need layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View rootLayout;

  @NonNull
  public final HeadImageView avatarImage;

  @NonNull
  public final AppCompatImageView vipBadge;

  @NonNull
  public final AppCompatImageView levelBadge;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final AppCompatImageView crownIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView rankText;

  protected LuckyMoneyMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootLayout, HeadImageView avatarImage, AppCompatImageView vipBadge,
      AppCompatImageView levelBadge, AppCompatImageView giftIcon, AppCompatImageView crownIcon,
      TextView nameText, TextView moneyText, TextView timeText, TextView statusText,
      TextView rankText) {
    // Each view argument is stored as given into a final field. Several parameters share a type,
    // so a subclass that passes two of them in swapped order still compiles and binds the wrong
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.vipBadge = vipBadge;
    this.levelBadge = levelBadge;
    this.giftIcon = giftIcon;
    this.crownIcon = crownIcon;
    this.nameText = nameText;
    this.moneyText = moneyText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.rankText = rankText;
  }

  @Deprecated
  @NonNull
  public static LuckyMoneyMemberItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The null parent and false attach flag give a root with no parent; the caller must add it to
    // one.
    return ViewDataBinding.<LuckyMoneyMemberItemBinding>inflateInternal(inflater, R.layout.item_lucky_money_member_list, null, false, bindingComponent);
  }

  @NonNull
  public static LuckyMoneyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
