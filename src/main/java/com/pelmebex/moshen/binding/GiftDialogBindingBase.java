/*
 * Holds the seven views of a gift notice dialog as final fields, and declares the setter for the
 * gift data that the layout binds. A concrete subclass passes in views already found in the
 * inflated layout, then implements setDataBean to update the sender, gift and receiver views from
 * that data.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for dialog_gift_all_service_level_two: sender, gift and receiver of an all-server gift notice, and its close button.
 */
public abstract class GiftDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView ivSendAvatar;

  @NonNull
  public final android.widget.TextView tvSendNick;

  @NonNull
  public final android.widget.ImageView ivGiftPic;

  @NonNull
  public final android.widget.TextView tvGiftNum;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView ivRecvAvatar;

  @NonNull
  public final android.widget.TextView tvRecvNick;

  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * This class never reads the field, and it stays null until setDataBean is called.
   */
  @Bindable
  protected com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean mDataBean;

  /**
   * Arguments arrive in field order. Two pairs share a type (the two CircleImageView and the
   * TextView pairs), so swapping arguments within a pair compiles but binds the wrong view.
   */
  protected GiftDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelmebex.moshen.common.widget.CircleImageView ivSendAvatar,
      android.widget.TextView tvSendNick,
      android.widget.ImageView ivGiftPic,
      android.widget.TextView tvGiftNum,
      com.pelmebex.moshen.common.widget.CircleImageView ivRecvAvatar,
      android.widget.TextView tvRecvNick,
      android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSendAvatar = ivSendAvatar;
    this.tvSendNick = tvSendNick;
    this.ivGiftPic = ivGiftPic;
    this.tvGiftNum = tvGiftNum;
    this.ivRecvAvatar = ivRecvAvatar;
    this.tvRecvNick = tvRecvNick;
    this.ivClose = ivClose;
  }

  /**
   * Abstract, so the layout-specific subclass writes the value and schedules the rebind. Null is
   * accepted.
   */
  public abstract void setDataBean(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean dataBean);

}
