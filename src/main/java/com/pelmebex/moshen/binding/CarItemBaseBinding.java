/*
 * Declares the car garage item's data binding: four views stored once as final fields, and a
 * CarInfo variable set through the abstract setCarInfo.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for item_car_garage_normal: one owned car with its picture, badge, days left and use button.
 */
public abstract class CarItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCarImage;

  @NonNull
  public final android.widget.ImageView ivBadge;

  @NonNull
  public final android.widget.TextView tvRemaining;

  @NonNull
  public final android.widget.TextView tvUse;

  /**
   * There is no getter here; CarItemBinding's setCarInfo stores the value in this field before
   * requesting a rebind.
   */
  @Bindable
  protected com.pelmebex.core.decoration.car.bean.CarInfo mCarInfo;

  protected CarItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCarImage,
      android.widget.ImageView ivBadge,
      android.widget.TextView tvRemaining,
      android.widget.TextView tvUse) {
    // _localFieldCount goes straight to ViewDataBinding; CarItemBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarImage = ivCarImage;
    this.ivBadge = ivBadge;
    this.tvRemaining = tvRemaining;
    this.tvUse = tvUse;
  }

  public abstract void setCarInfo(@Nullable com.pelmebex.core.decoration.car.bean.CarInfo carInfo);

}
