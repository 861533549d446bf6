/*
 * Holds typed references to the confirm button, skill list and title text of the
 * dialog_add_skill_item layout. Each inflate overload ends in inflateInternal, which builds a
 * concrete instance that fills the three fields once.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class AddSkillItemDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final RecyclerView skillList;

  @NonNull
  public final AppCompatTextView skillTitleText;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it.
   */
  protected AddSkillItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton confirmButton, RecyclerView skillList, AppCompatTextView skillTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.skillList = skillList;
    this.skillTitleText = skillTitleText;
  }

  @NonNull
  public static AddSkillItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddSkillItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add
    // binding.getRoot() to a window or container itself.
    return ViewDataBinding.<AddSkillItemDialogBinding>inflateInternal(inflater, R.layout.dialog_add_skill_item, null, false, component);
  }
}
