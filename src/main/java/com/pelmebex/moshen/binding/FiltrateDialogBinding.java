/*
 * Holds the views of a filter dialog: a title, an option row and three radio buttons. It inflates
 * that dialog's layout through the data binding library with no parent. The superclass receives
 * the root and field count, and each view is kept in a final public field. A click listener field
 * is declared for subclasses.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class FiltrateDialogBinding extends ViewDataBinding {
  /**
   * Marked bindable for the data binding library. This class declares no setter or getter for it,
   * so only subclasses assign it.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final RadioButton rbOption1;

  @NonNull
  public final RadioButton rbOption2;

  @NonNull
  public final RadioButton rbOption3;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three radio buttons share one type, so swapping them in a subclass call compiles but wires
   * the wrong option.
   */
  protected FiltrateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbOption1, RadioButton rbOption2, RadioButton rbOption3, LinearLayout llOptions,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbOption1 = rbOption1;
    this.rbOption2 = rbOption2;
    this.rbOption3 = rbOption3;
    this.llOptions = llOptions;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Deprecated
  public static FiltrateDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller receives an unattached root and must place it in the dialog itself.
    return ViewDataBinding.<FiltrateDialogBinding>inflateInternal(inflater, R.layout.dialog_filtrate, null, false, component);
  }

  @NonNull
  public static FiltrateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component so callers avoid the deprecated overload.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
