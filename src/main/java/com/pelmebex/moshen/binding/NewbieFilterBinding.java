/*
 * Abstract data binding for the newbie filter dialog. It exposes an image, six radio buttons, two
 * radio groups and a title as final fields, each assigned once in the protected constructor. Three
 * static inflate overloads create it from R.layout.dialog_newbie_filter. The one-argument and
 * deprecated component variants inflate with no parent. The parent-taking variant passes the
 * caller's root and attach flag through, together with the default component.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class NewbieFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioButton radioFive;

  @NonNull
  public final RadioButton radioSix;

  @NonNull
  public final RadioGroup groupOne;

  @NonNull
  public final RadioGroup groupTwo;

  @NonNull
  public final TextView titleText;

  protected NewbieFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree,
      RadioButton radioFour, RadioButton radioFive, RadioButton radioSix, RadioGroup groupOne,
      RadioGroup groupTwo, TextView titleText) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its storage for observed
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.radioSix = radioSix;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.titleText = titleText;
  }

  @NonNull
  public static NewbieFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewbieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewbieFilterBinding>inflateInternal(inflater, R.layout.dialog_newbie_filter, null, false, component);
  }

  /**
   * root supplies layout params for the dialog's top view, and attachToRoot decides whether that
   * view is also added to it.
   */
  @NonNull
  public static NewbieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<NewbieFilterBinding>inflateInternal(inflater, R.layout.dialog_newbie_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
