/*
 * Abstract data binding for dialog_dating_select that provides the static entry points. Both
 * inflate methods go through ViewDataBinding.inflateInternal with the default binding component,
 * and bind wraps a view of the same layout that is already inflated.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Data binding for dialog_dating_select: the prompt (tvOption2), the cancel text (tvTitle) and the confirm text (tvOption1).
 */
public abstract class DialogDatingSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvOption1;

  @NonNull
  public final android.widget.TextView tvOption2;

  /**
   * Stores the three TextViews a subclass passes in. They share a type, so passing them in another
   * order would compile but swap their roles.
   */
  protected DialogDatingSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvOption1,
      android.widget.TextView tvOption2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
  }

  @NonNull
  public static DialogDatingSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogDatingSelectBinding>inflateInternal(inflater, R.layout.dialog_dating_select, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDatingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of an inflated dialog_dating_select layout. The result is cast to
   * this class.
   */
  public static DialogDatingSelectBinding bind(@NonNull View view) {
    return (DialogDatingSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_dating_select);
  }

}
