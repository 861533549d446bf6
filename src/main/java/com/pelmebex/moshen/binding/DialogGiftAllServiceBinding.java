/*
 * Declares the view references and bindable gift data for the dialog_gift_all_service layout, and
 * leaves the binding logic to a concrete subclass. The protected constructor receives views the
 * subclass has already located and stores each one in a public final field, so callers can reach
 * the views directly once inflation is done. The static inflate methods inflate the layout with no
 * parent and return the binding created for it, typed as this class. Data enters through the
 * abstract setGiftData, whose implementation decides how values reach the views.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public abstract class DialogGiftAllServiceBinding extends ViewDataBinding {
  @Bindable
  protected AllServiceGiftProtocol.DataBean mDataBean;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout giftListLayout;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final FrameLayout giftFrame;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CircleImageView ownerAvatar;

  @NonNull
  public final LinearLayout ownerLayout;

  @NonNull
  public final TextView ownerNameText;

  @NonNull
  public final TextView ownerDescText;

  protected DialogGiftAllServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, LinearLayout giftListLayout, TextView giftNameText,
      ImageView giftIcon, FrameLayout giftFrame, TextView priceText, TextView countText,
      CircleImageView ownerAvatar, LinearLayout ownerLayout, TextView ownerNameText,
      TextView ownerDescText) {
    // The superclass records the component, root view and local field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.giftListLayout = giftListLayout;
    this.giftNameText = giftNameText;
    this.giftIcon = giftIcon;
    this.giftFrame = giftFrame;
    this.priceText = priceText;
    this.countText = countText;
    this.ownerAvatar = ownerAvatar;
    this.ownerLayout = ownerLayout;
    this.ownerNameText = ownerNameText;
    this.ownerDescText = ownerDescText;
  }

  /**
   * Accepts null; what the value does to the views is decided by the implementing subclass.
   */
  public abstract void setGiftData(@Nullable AllServiceGiftProtocol.DataBean giftData);

  @Deprecated
  @NonNull
  public static DialogGiftAllServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // to a container itself; inflateInternal casts the binding found for the layout to this type.
    return ViewDataBinding.<DialogGiftAllServiceBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service, null, false, component);
  }

  @NonNull
  public static DialogGiftAllServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
