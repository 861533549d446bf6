/*
 * Exposes the views of the dialog_cp_global layout for a data binding: two ConstraintLayout
 * barriers, a circular avatar, an image, a spacer and four TextViews. Concrete subclasses pass the
 * located views to the constructor, which stores each one in a public final field. The static
 * inflate methods inflate the layout through ViewDataBinding.inflateInternal with no parent and
 * without attaching it, and return the binding.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public abstract class CpGlobalDialogBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView fourthText;

  /**
   * Views are matched to fields by argument position. A subclass that swaps two arguments of the
   * same type, such as the four TextViews, still compiles but binds the wrong views.
   */
  protected CpGlobalDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierLeft, Barrier barrierRight, CircleImageView avatar, ImageView image,
      Space spacer, TextView firstText, TextView secondText, TextView tvTime,
      TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.avatar = avatar;
    this.image = image;
    this.spacer = spacer;
    this.firstText = firstText;
    this.secondText = secondText;
    this.tvTime = tvTime;
    this.fourthText = fourthText;
  }

  @NonNull
  public static CpGlobalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null if none has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpGlobalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CpGlobalDialogBinding>inflateInternal(inflater, R.layout.dialog_cp_global, null, false, component);
  }
}
