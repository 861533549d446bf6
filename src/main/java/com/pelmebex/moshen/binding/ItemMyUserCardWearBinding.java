/*
 * Binds one card wear row made of background, frame and badge images, a `SuperTextView` action
 * view and label, subtitle and value text views. The views are stored once at construction. Row
 * content comes from a bindable info field read by the layout. New rows come from the static
 * `inflate` methods, which leave the root detached from any parent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.moshen.R;

/**
 * Row binding for a user card wear entry. The view content is driven by the mCardWearInfo
 * variable in the layout.
 */
public abstract class ItemMyUserCardWearBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final SuperTextView stvAction;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvValue;

  @Bindable
  protected UserCardWearInfo mCardWearInfo;

  protected ItemMyUserCardWearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, ImageView ivFrame, ImageView ivBadge, SuperTextView stvAction,
      TextView tvLabel, TextView tvSubtitle, TextView tvValue) {
    // Runs before the field assignments as Java requires; each view reference is then set once, so
    // the fields stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.ivFrame = ivFrame;
    this.ivBadge = ivBadge;
    this.stvAction = stvAction;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ItemMyUserCardWearBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and delegates to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyUserCardWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns an unattached root, so the caller decides where it
    // is added.
    return ViewDataBinding.<ItemMyUserCardWearBinding>inflateInternal(inflater, R.layout.item_my_user_card_wear, null, false, component);
  }
}
