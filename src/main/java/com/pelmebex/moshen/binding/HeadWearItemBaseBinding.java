/*
 * Exposes the views of one owned headwear row, the picture and badge inside a frame, two text
 * labels and a use button. It also holds the HeadWearInfo they display. A subclass passes in the
 * views found in the layout and implements setHeadWearInfo to store the info and refresh the row.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for item_my_head_wear: one owned headwear with its picture, badge, name, days left and use button.
 */
public abstract class HeadWearItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHeadWear;

  @NonNull
  public final android.widget.ImageView ivBadge;

  @NonNull
  public final android.widget.FrameLayout llHeadImg;

  @NonNull
  public final android.widget.TextView headwearNameText;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * A TextView, so the use button's label can be changed with setText as well as reacting to
   * clicks.
   */
  @NonNull
  public final android.widget.TextView tvUse;

  /**
   * Null until setHeadWearInfo is called. This class never reads it.
   */
  @Bindable
  protected com.pelmebex.core.decoration.headwear.bean.HeadWearInfo mHeadWearInfo;

  /**
   * Views arrive in field order. The two ImageView and three TextView parameters can be swapped
   * without a compile error.
   */
  protected HeadWearItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHeadWear,
      android.widget.ImageView ivBadge,
      android.widget.FrameLayout llHeadImg,
      android.widget.TextView headwearNameText,
      android.widget.TextView tvName,
      android.widget.TextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadWear = ivHeadWear;
    this.ivBadge = ivBadge;
    this.llHeadImg = llHeadImg;
    this.headwearNameText = headwearNameText;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  /**
   * Accepts null.
   */
  public abstract void setHeadWearInfo(@Nullable com.pelmebex.core.decoration.headwear.bean.HeadWearInfo headWearInfo);

}
