package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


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

  protected DialogDatingSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvOption1,
      android.widget.TextView tvOption2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
  }

}
