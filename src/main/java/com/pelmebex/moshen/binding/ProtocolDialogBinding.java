/*
 * Gives typed access to the protocol dialog's title, content, confirm and cancel TextViews. It
 * also inflates the dialog layout into a binding whose root has no parent, for the caller to
 * place.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class ProtocolDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  /**
   * The four TextViews are stored in argument order. They all share one type, so a subclass
   * passing them in a different order would compile and bind the wrong views.
   */
  protected ProtocolDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView contentText, TextView confirmText, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @Deprecated
  @NonNull
  public static ProtocolDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ProtocolDialogBinding>inflateInternal(inflater, R.layout.dialog_protocol, null, false, bindingComponent);
  }

  @NonNull
  public static ProtocolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default binding component.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
