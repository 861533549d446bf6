/*
 * Declares the typed view references and a bindable data slot for the three-tier all-service gift
 * dialog, and leaves variable handling to a concrete data-binding subclass. The subclass passes in
 * the mapped views through the protected constructor. inflateInternal creates that subclass for
 * the dialog layout. Callers hand an AllServiceGiftProtocol.DataBean to setDataBean, and the
 * subclass decides how the bean reaches the views.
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

import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public abstract class DialogGiftAllServiceLevelThreeBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarLeft;

  @NonNull
  public final CircleImageView avatarRight;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final TextView tvLeftName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftBadge;

  @NonNull
  public final TextView tvMiddleName;

  @NonNull
  public final ImageView ivMiddleLevel;

  @NonNull
  public final CircleImageView avatarTop;

  @NonNull
  public final CircleImageView avatarBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final TextView tvTopName;

  @NonNull
  public final TextView tvGoRoom;

  @Bindable
  protected AllServiceGiftProtocol.DataBean dataBean;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches. The
   * fifteen views are stored exactly in the order the subclass passes them.
   */
  protected DialogGiftAllServiceLevelThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView avatarLeft, CircleImageView avatarRight,
      RelativeLayout layoutLeft, RelativeLayout layoutRight, TextView tvLeftName,
      ImageView ivClose, ImageView ivLeftBadge, TextView tvMiddleName, ImageView ivMiddleLevel,
      CircleImageView avatarTop, CircleImageView avatarBottom, RelativeLayout layoutTop,
      RelativeLayout layoutBottom, TextView tvTopName, TextView tvGoRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvLeftName = tvLeftName;
    this.ivClose = ivClose;
    this.ivLeftBadge = ivLeftBadge;
    this.tvMiddleName = tvMiddleName;
    this.ivMiddleLevel = ivMiddleLevel;
    this.avatarTop = avatarTop;
    this.avatarBottom = avatarBottom;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.tvTopName = tvTopName;
    this.tvGoRoom = tvGoRoom;
  }

  /**
   * Accepts null. What the dialog shows for a null bean is up to the subclass implementation.
   */
  public abstract void setDataBean(@Nullable AllServiceGiftProtocol.DataBean dataBean);

  @NonNull
  @Deprecated
  public static DialogGiftAllServiceLevelThreeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false, so the dialog root comes back detached. component supplies any
    // binding adapters the layout needs.
    return ViewDataBinding.<DialogGiftAllServiceLevelThreeBinding>inflateInternal(inflater, R.layout.dialog_gift_all_service_level_three, null, false, component);
  }

  @NonNull
  public static DialogGiftAllServiceLevelThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
