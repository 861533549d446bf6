/*
 * Typed view holder for one gift entry in the gift dialog's list. It exposes the name, icon, price
 * and count texts, the container, a divider and six badge image views, plus a bindable
 * GiftItemViewModel named giftDialog for the layout's expressions. Inflation goes through
 * inflateInternal with no parent and without attaching, and a concrete subclass applies the
 * bindings.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.gift.dialog.GiftItemViewModel;

public abstract class ListItemDialogGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView badgeOne;

  @NonNull
  public final ImageView badgeTwo;

  @NonNull
  public final ImageView badgeThree;

  @NonNull
  public final ImageView badgeFour;

  @NonNull
  public final ImageView badgeFive;

  @NonNull
  public final ImageView badgeSix;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  /**
   * Protected so a subclass can read it when applying bindings; no setter is declared in this
   * class.
   */
  @Bindable
  protected GiftItemViewModel giftDialog;

  /**
   * View arguments arrive in a fixed order and each is stored in the like-named field. Several
   * share a type, such as the six badge ImageViews, so passing them in another order would compile
   * and bind the wrong views.
   */
  protected ListItemDialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView giftIcon, RelativeLayout container, TextView priceText,
      ImageView badgeOne, ImageView badgeTwo, ImageView badgeThree, ImageView badgeFour,
      ImageView badgeFive, ImageView badgeSix, TextView countText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.giftIcon = giftIcon;
    this.container = container;
    this.priceText = priceText;
    this.badgeOne = badgeOne;
    this.badgeTwo = badgeTwo;
    this.badgeThree = badgeThree;
    this.badgeFour = badgeFour;
    this.badgeFive = badgeFive;
    this.badgeSix = badgeSix;
    this.countText = countText;
    this.divider = divider;
  }

  @NonNull
  public static ListItemDialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemDialogGiftBinding>inflateInternal(inflater, R.layout.list_item_dialog_gift, null, false, component);
  }
}
