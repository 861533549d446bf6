/*
 * Holds the view references and bindable values for the dialog_cp_mp layout. The constructor
 * stores thirteen located views into final fields: three images, an input field, two groups, three
 * more images, two constraint layouts and three text views. The static inflate methods create a
 * binding for that layout through the default binding component. count, enabled and clickListener
 * are declared as bindable properties but are given no setter here.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class CpMpBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Boxed types let these values stay null until they are assigned.
   */
  @Bindable
  protected Integer count;

  @Bindable
  protected Boolean enabled;

  @Bindable
  protected View.OnClickListener clickListener;

  protected CpMpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, EditText etInput, Group groupPrimary,
      Group groupSecondary, ImageView ivFirst, ImageView ivSecond, ImageView ivThird,
      ConstraintLayout layoutTop, ConstraintLayout layoutBottom, TextView tvTitle,
      TextView tvMessage, TextView tvConfirm) {
    // The view arguments must already be found in the inflated layout, because this constructor
    // stores them without any checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.etInput = etInput;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvConfirm = tvConfirm;
  }

  @Deprecated
  @NonNull
  public static CpMpBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller places the returned
    // root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_mp, null, false, component);
  }

  @NonNull
  public static CpMpBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
