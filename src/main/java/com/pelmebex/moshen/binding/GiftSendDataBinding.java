/*
 * Holds the views of a gift notice layout that frames both parties. For benefactor and receiver
 * alike there is an avatar, a second avatar behind it, the RelativeLayout holding both, an outer
 * container and a name label. Between them sit the gift picture, the quantity text, a give image
 * and a close button. A subclass passes in the views found in the inflated layout and implements
 * setDataBean to keep the gift data in mData and rebind.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for dialog_gift_all_service_level_one: sender, gift and receiver of an all-server gift notice.
 */
public abstract class GiftSendDataBinding extends ViewDataBinding {
  /**
   * Public fields are read by name from outside, so Benefactoravatar and BenefactoravatarName must
   * keep their exact spelling or every caller breaks.
   */
  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView Benefactoravatar;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView benefactorAvatarBackground;

  @NonNull
  public final android.widget.RelativeLayout benefactorAvatarLayout;

  @NonNull
  public final android.widget.RelativeLayout benefactorContainer;

  @NonNull
  public final android.widget.TextView BenefactoravatarName;

  @NonNull
  public final android.widget.ImageView giftPicture;

  @NonNull
  public final android.widget.TextView giftQuantity;

  /**
   * An ImageView here, unlike the TextView of the same name in GiftMessageBindingBase, so it shows
   * a picture and has no setText.
   */
  @NonNull
  public final android.widget.ImageView giveText;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView receiverAvatar;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView receiverAvatarBackground;

  @NonNull
  public final android.widget.RelativeLayout receiverAvatarLayout;

  @NonNull
  public final android.widget.RelativeLayout receiverContainer;

  @NonNull
  public final android.widget.TextView receiverAvatarName;

  /**
   * Named mData while the setter is setDataBean. This class never reads it, and it is null until
   * the setter runs.
   */
  @Bindable
  protected com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean mData;

  /**
   * Fourteen views in field order: benefactor views first, then gift picture, quantity, give image
   * and close button, then receiver views. The four CircleImageView and four RelativeLayout
   * parameters are easy to swap without a compile error.
   */
  protected GiftSendDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelmebex.moshen.common.widget.CircleImageView Benefactoravatar,
      com.pelmebex.moshen.common.widget.CircleImageView benefactorAvatarBackground,
      android.widget.RelativeLayout benefactorAvatarLayout,
      android.widget.RelativeLayout benefactorContainer,
      android.widget.TextView BenefactoravatarName,
      android.widget.ImageView giftPicture,
      android.widget.TextView giftQuantity,
      android.widget.ImageView giveText,
      android.widget.ImageView ivClose,
      com.pelmebex.moshen.common.widget.CircleImageView receiverAvatar,
      com.pelmebex.moshen.common.widget.CircleImageView receiverAvatarBackground,
      android.widget.RelativeLayout receiverAvatarLayout,
      android.widget.RelativeLayout receiverContainer,
      android.widget.TextView receiverAvatarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Benefactoravatar = Benefactoravatar;
    this.benefactorAvatarBackground = benefactorAvatarBackground;
    this.benefactorAvatarLayout = benefactorAvatarLayout;
    this.benefactorContainer = benefactorContainer;
    this.BenefactoravatarName = BenefactoravatarName;
    this.giftPicture = giftPicture;
    this.giftQuantity = giftQuantity;
    this.giveText = giveText;
    this.ivClose = ivClose;
    this.receiverAvatar = receiverAvatar;
    this.receiverAvatarBackground = receiverAvatarBackground;
    this.receiverAvatarLayout = receiverAvatarLayout;
    this.receiverContainer = receiverContainer;
    this.receiverAvatarName = receiverAvatarName;
  }

  /**
   * Null is accepted. The subclass stores it and schedules the rebind.
   */
  public abstract void setDataBean(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean dataBean);

}
