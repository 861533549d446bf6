/*
 * Abstract data binding base for an invite record list item, holding its avatar image and its
 * nickname, time and reward text views for a concrete subclass. The inflate methods expand the
 * item layout without a parent and cast the result to this type.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

/**
 * A view binding class for the layout {@code item_cp_invite_record.xml} and its matching
 * IDs.
 */
public abstract class VisitorItemBindingBase extends ViewDataBinding {

@NonNull
  public final CircleImageView avatarImage;

@NonNull
  public final TextView nickText;

@NonNull
  public final TextView timeText;

@NonNull
  public final TextView rewardText;

  /**
   * The views are fixed at construction, and _localFieldCount is forwarded so the base class can
   * track that many observable fields.
   */
  protected VisitorItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, TextView nickText, TextView timeText, TextView rewardText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nickText = nickText;
    this.timeText = timeText;
    this.rewardText = rewardText;
  }

  @NonNull
  public static VisitorItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VisitorItemBindingBase inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
    // Passing null as the parent means the root gets no layout parameters from a container; the
    // cast assumes the layout's generated binding extends this class.
    return (VisitorItemBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.item_cp_invite_record, null, false, _bindingComponent);
  }
}
