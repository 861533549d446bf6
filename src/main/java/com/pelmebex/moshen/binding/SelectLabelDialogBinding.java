/*
 * Binds the dialog_select_label layout's LabelsView and its cancel and confirm texts. It also
 * declares a bindable click handler whose setter a concrete subclass implements.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.labels.LabelsView;
import com.pelmebex.moshen.R;

public abstract class SelectLabelDialogBinding extends ViewDataBinding {
  @Bindable
  protected android.view.View.OnClickListener clickHandler;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  protected SelectLabelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LabelsView labelsView, TextView cancelText, TextView confirmText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelsView = labelsView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  /**
   * The concrete subclass decides how the listener is applied to the views; the annotation allows
   * a null argument.
   */
  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

  @NonNull
  public static SelectLabelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must attach.
    return ViewDataBinding.<SelectLabelDialogBinding>inflateInternal(inflater, R.layout.dialog_select_label, null, false, component);
  }
}
