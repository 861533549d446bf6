/*
 * Holds the views of the phone verification layout for a concrete subclass that finds them, passes
 * them to the constructor and implements setClickListener. Every view field is final and set
 * exactly once here. stubBindForm wraps a ViewStub: the form's views do not exist until the stub
 * is inflated, and the proxy gives access to them afterwards. layoutBindForm is a separate view
 * passed in directly.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_verify_phone; the bind form stub is inflated when the user changes the bound phone.
 */
public abstract class VerifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnGetCode;

  @NonNull
  public final android.widget.Button btnRegist;

  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.EditText etPhone;

  @NonNull
  public final android.widget.ImageView ivCodeDelete;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvCodeCountry;

  @NonNull
  public final android.view.View vDividerOne;

  @NonNull
  public final androidx.databinding.ViewStubProxy stubBindForm;

  @NonNull
  public final android.view.View layoutBindForm;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected VerifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnGetCode,
      android.widget.Button btnRegist,
      android.widget.EditText etCode,
      android.widget.EditText etPhone,
      android.widget.ImageView ivCodeDelete,
      android.widget.TextView tvHint,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView tvCodeCountry,
      android.view.View vDividerOne,
      androidx.databinding.ViewStubProxy stubBindForm,
      android.view.View layoutBindForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetCode = btnGetCode;
    this.btnRegist = btnRegist;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivCodeDelete = ivCodeDelete;
    this.tvHint = tvHint;
    this.titleBar = titleBar;
    this.tvCodeCountry = tvCodeCountry;
    this.vDividerOne = vDividerOne;
    this.stubBindForm = stubBindForm;
    this.layoutBindForm = layoutBindForm;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

}
