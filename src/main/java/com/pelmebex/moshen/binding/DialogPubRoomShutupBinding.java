/*
 * Declares the base binding for R.layout.dialog_pub_room_shutup. It exposes the title, hint, input
 * EditText, count text, two cancel and confirm labels and two Buttons as final fields set once in
 * the constructor. It declares no bindable variable, so any text or click handling is wired by the
 * code that inflates it. Inflation is always detached from a parent; the one-argument inflate uses
 * the default binding component and delegates to the deprecated two-argument form.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class DialogPubRoomShutupBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  protected DialogPubRoomShutupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView hintText, EditText inputEdit, TextView cancelText,
      TextView confirmText, TextView countText, Button btnCancel, Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.hintText = hintText;
    this.inputEdit = inputEdit;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.countText = countText;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @NonNull
  public static DialogPubRoomShutupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component; the one-argument form routes here with the
   * default component.
   */
  @Deprecated
  @NonNull
  public static DialogPubRoomShutupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPubRoomShutupBinding>inflateInternal(inflater, R.layout.dialog_pub_room_shutup, null, false, component);
  }
}
