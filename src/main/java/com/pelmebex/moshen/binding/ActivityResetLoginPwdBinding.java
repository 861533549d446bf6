/*
 * Holds the six views as public final fields and one bindable click handler. A concrete subclass
 * supplies the views and implements setClickHandler to store the handler.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_reset_login_pwd: phone (etConfirmPwd), code and new password inputs, the get-code text (tvTitle) and the submit button.
 */
public abstract class ActivityResetLoginPwdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.SuperEditText etCode;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etNewPwd;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etConfirmPwd;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @Bindable
  protected android.view.View.OnClickListener clickHandler;

  /**
   * etNewPwd and etConfirmPwd share one type, so swapping them in a subclass call still compiles
   * but binds the wrong views.
   */
  protected ActivityResetLoginPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSubmit,
      android.widget.TextView tvTitle,
      com.pelmebex.moshen.ui.widget.SuperEditText etCode,
      com.google.android.material.textfield.TextInputEditText etNewPwd,
      com.google.android.material.textfield.TextInputEditText etConfirmPwd,
      com.pelmebex.moshen.base.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.tvTitle = tvTitle;
    this.etCode = etCode;
    this.etNewPwd = etNewPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.titleBar = titleBar;
  }

  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

}
