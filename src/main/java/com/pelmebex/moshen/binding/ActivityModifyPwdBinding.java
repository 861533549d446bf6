/*
 * Abstract data binding for the change-password layout. It holds three SuperEditText password
 * inputs, a Material input, the hint, code-tip and forgot texts, the save and cancel buttons, the
 * root ConstraintLayout and the title bar. One bindable click handler is set through the abstract
 * setClickHandler, which a concrete subclass implements.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_modify_pwd: current, new and confirmed password inputs, the verification code row and the buttons that share one click handler.
 */
public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSave;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.SuperEditText etOldPwd;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.SuperEditText etNewPwd;

  @NonNull
  public final com.pelmebex.moshen.ui.widget.SuperEditText etConfirmPwd;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etInput;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvCodeTips;

  @NonNull
  public final android.widget.TextView tvForgot;

  @Bindable
  protected android.view.View.OnClickListener clickHandler;

  /**
   * Argument order must match the order in which the subclass passes views. etOldPwd, etNewPwd and
   * etConfirmPwd share one type, so swapping two of them still compiles but binds the wrong
   * fields.
   */
  protected ActivityModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSave,
      android.widget.TextView tvHint,
      android.widget.Button btnCancel,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.pelmebex.moshen.ui.widget.SuperEditText etOldPwd,
      com.pelmebex.moshen.ui.widget.SuperEditText etNewPwd,
      com.pelmebex.moshen.ui.widget.SuperEditText etConfirmPwd,
      com.google.android.material.textfield.TextInputEditText etInput,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView tvCodeTips,
      android.widget.TextView tvForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.tvHint = tvHint;
    this.btnCancel = btnCancel;
    this.rootLayout = rootLayout;
    this.etOldPwd = etOldPwd;
    this.etNewPwd = etNewPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.etInput = etInput;
    this.titleBar = titleBar;
    this.tvCodeTips = tvCodeTips;
    this.tvForgot = tvForgot;
  }

  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

}
