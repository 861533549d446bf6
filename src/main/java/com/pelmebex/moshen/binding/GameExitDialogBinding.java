/*
 * Holds the confirm and cancel TextViews of the game-exit dialog layout and builds the binding by
 * inflating that layout. Concrete subclasses supply the view arguments to the constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class GameExitDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  protected GameExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmButton, TextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Deprecated
  @NonNull
  public static GameExitDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToParent set to false, so the returned root has no
    // parent and the caller decides where it goes.
    return ViewDataBinding.<GameExitDialogBinding>inflateInternal(inflater, R.layout.dialog_game_exit, null, false, bindingComponent);
  }

  @NonNull
  public static GameExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
