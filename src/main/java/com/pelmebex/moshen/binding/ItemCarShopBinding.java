/*
 * Abstract data-binding holder for a car shop list item: six typed views plus bindable slots for
 * the shown CarInfo and a selection flag. The static inflate creates the concrete subclass for
 * R.layout.item_car_shop through inflateInternal.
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

import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.moshen.R;

public abstract class ItemCarShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCarImage;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * A boxed Boolean, so the flag can be null as well as true or false. setSelected is the abstract
   * way in.
   */
  @Bindable
  protected Boolean mSelected;

  @Bindable
  protected CarInfo mCarInfo;

  protected ItemCarShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCarImage, ImageView ivBadge, RelativeLayout rlTop, RelativeLayout rlBottom,
      TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarImage = ivCarImage;
    this.ivBadge = ivBadge;
    this.rlTop = rlTop;
    this.rlBottom = rlBottom;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  public abstract void setSelected(@Nullable Boolean mSelected);

  @NonNull
  @Deprecated
  public static ItemCarShopBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false: the item is returned detached, and the caller adds it to a
    // container.
    return ViewDataBinding.<ItemCarShopBinding>inflateInternal(inflater, R.layout.item_car_shop, null, false, component);
  }

  @NonNull
  public static ItemCarShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
