/*
 * Holds the monster notice dialog's views and one bindable DataBean for the layout's binding
 * expressions. The countdown is four separate digit TextViews inside llCountdown, so nothing in
 * this class formats a time value into them. A subclass fills the views once through the
 * constructor and implements setDataBean to change the data.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for dialog_monster: the monster notice background, clock, message and the minute and second countdown digits.
 */
public abstract class RoomNotifyBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView clockImage;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout llCountdown;

  @NonNull
  public final android.widget.TextView tvMinuteTens;

  @NonNull
  public final android.widget.TextView tvMinuteOnes;

  @NonNull
  public final android.widget.TextView tvSecondTens;

  @NonNull
  public final android.widget.TextView tvSecondOnes;

  @NonNull
  public final android.widget.TextView tvMsg;

  /**
   * Nullable data read by the layout's binding expressions. It changes only through the abstract
   * setDataBean, which the subclass implements.
   */
  @Bindable
  protected com.pelmebex.core.monsterhunting.bean.MonsterProtocol.DataBean data;

  /**
   * Views arrive in field-declaration order. The four digit TextViews share a type, so swapping
   * two of them in the subclass call would compile and put digits in the wrong place.
   */
  protected RoomNotifyBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootLayout,
      android.widget.ImageView ivBg,
      android.widget.ImageView clockImage,
      android.widget.ImageView ivClose,
      android.widget.LinearLayout llCountdown,
      android.widget.TextView tvMinuteTens,
      android.widget.TextView tvMinuteOnes,
      android.widget.TextView tvSecondTens,
      android.widget.TextView tvSecondOnes,
      android.widget.TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivBg = ivBg;
    this.clockImage = clockImage;
    this.ivClose = ivClose;
    this.llCountdown = llCountdown;
    this.tvMinuteTens = tvMinuteTens;
    this.tvMinuteOnes = tvMinuteOnes;
    this.tvSecondTens = tvSecondTens;
    this.tvSecondOnes = tvSecondOnes;
    this.tvMsg = tvMsg;
  }

  public abstract void setDataBean(@Nullable com.pelmebex.core.monsterhunting.bean.MonsterProtocol.DataBean dataBean);

}
