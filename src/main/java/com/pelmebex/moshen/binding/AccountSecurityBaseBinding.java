/*
 * Declares the settings screen's views as non-null final fields, plus one bindable click listener.
 * AccountSecurityBinding resolves the views from the layout, passes them to this constructor in
 * parameter order, and implements setClick. Callers reach the rows and texts directly through
 * these fields, while the listener goes through setClick and the subclass's executeBindings. The
 * fields are assigned once and never replaced.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_setting: the account rows (phone, third-party and Alipay binding, passwords), the version and debug rows, and the entries that share one click listener.
 */
public abstract class AccountSecurityBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLoginOut;

  /**
   * The rly fields are typed as View, so only View methods such as setOnClickListener or
   * setVisibility are available without a cast.
   */
  @NonNull
  public final android.view.View rlyAlipayBinder;

  @NonNull
  public final android.view.View rlyBinder;

  @NonNull
  public final android.view.View rlyContent;

  @NonNull
  public final android.view.View rlyHelp;

  @NonNull
  public final android.view.View rlyContactUs;

  @NonNull
  public final android.view.View rlyUpdate;

  @NonNull
  public final android.view.View rlyLab;

  @NonNull
  public final android.view.View rlyCheck;

  @NonNull
  public final android.view.View rlyClearCache;

  @NonNull
  public final android.widget.TextView tvNoticeSetting;

  @NonNull
  public final android.widget.TextView tvPrivacySetting;

  @NonNull
  public final android.widget.TextView tvBlackManager;

  @NonNull
  public final android.widget.TextView tvCommunityNorms;

  @NonNull
  public final android.view.View rlyLoginPwd;

  @NonNull
  public final android.view.View rlyPayPwd;

  @NonNull
  public final android.view.View rlyPermission;

  /**
   * No binding variable writes to tvAlipayAccount, tvPhone, tvVersion, or the bind and password
   * texts that follow.
   */
  @NonNull
  public final android.widget.TextView tvAlipayAccount;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvVersion;

  @NonNull
  public final android.view.View rlyDebug;

  @NonNull
  public final android.widget.TextView tvBindType;

  @NonNull
  public final android.widget.TextView tvBindStatus;

  @NonNull
  public final android.view.View rlyThirdBind;

  @NonNull
  public final android.widget.TextView tvLoginPwd;

  @NonNull
  public final android.widget.TextView tvPayPwd;

  /**
   * The one bindable variable. The subclass's setClick stores it here and schedules a rebind that
   * hands it to the clickable entries.
   */
  @Bindable
  protected android.view.View.OnClickListener mClick;

  /**
   * The parameter order is fixed because the subclass passes its resolved views by position, so
   * any reordering here must be matched there.
   */
  protected AccountSecurityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLoginOut,
      android.view.View rlyAlipayBinder,
      android.view.View rlyBinder,
      android.view.View rlyContent,
      android.view.View rlyHelp,
      android.view.View rlyContactUs,
      android.view.View rlyUpdate,
      android.view.View rlyLab,
      android.view.View rlyCheck,
      android.view.View rlyClearCache,
      android.widget.TextView tvNoticeSetting,
      android.widget.TextView tvPrivacySetting,
      android.widget.TextView tvBlackManager,
      android.widget.TextView tvCommunityNorms,
      android.view.View rlyLoginPwd,
      android.view.View rlyPayPwd,
      android.view.View rlyPermission,
      android.widget.TextView tvAlipayAccount,
      android.widget.TextView tvPhone,
      android.widget.TextView tvVersion,
      android.view.View rlyDebug,
      android.widget.TextView tvBindType,
      android.widget.TextView tvBindStatus,
      android.view.View rlyThirdBind,
      android.widget.TextView tvLoginPwd,
      android.widget.TextView tvPayPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginOut = btnLoginOut;
    this.rlyAlipayBinder = rlyAlipayBinder;
    this.rlyBinder = rlyBinder;
    this.rlyContent = rlyContent;
    this.rlyHelp = rlyHelp;
    this.rlyContactUs = rlyContactUs;
    this.rlyUpdate = rlyUpdate;
    this.rlyLab = rlyLab;
    this.rlyCheck = rlyCheck;
    this.rlyClearCache = rlyClearCache;
    this.tvNoticeSetting = tvNoticeSetting;
    this.tvPrivacySetting = tvPrivacySetting;
    this.tvBlackManager = tvBlackManager;
    this.tvCommunityNorms = tvCommunityNorms;
    this.rlyLoginPwd = rlyLoginPwd;
    this.rlyPayPwd = rlyPayPwd;
    this.rlyPermission = rlyPermission;
    this.tvAlipayAccount = tvAlipayAccount;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
    this.rlyDebug = rlyDebug;
    this.tvBindType = tvBindType;
    this.tvBindStatus = tvBindStatus;
    this.rlyThirdBind = rlyThirdBind;
    this.tvLoginPwd = tvLoginPwd;
    this.tvPayPwd = tvPayPwd;
  }

  /**
   * Implemented by the subclass, which records the change and requests a rebind instead of
   * touching the views at once.
   */
  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
