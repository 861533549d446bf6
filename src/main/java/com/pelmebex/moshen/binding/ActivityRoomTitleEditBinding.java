/*
 * Declares the base binding for the R.layout.activity_room_title_edit layout. It holds final
 * references to two EditTexts, a TitleBar and three TextViews, plus a bindable click listener that
 * a subclass sets through setOnClickListener. Both inflate methods create the binding without a
 * parent and without attaching, so the caller must add getRoot() to a container itself; the
 * one-argument form supplies the default binding component.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class ActivityRoomTitleEditBinding extends ViewDataBinding {

  @NonNull
  public final EditText editPrimary;

  @NonNull
  public final EditText editSecondary;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected ActivityRoomTitleEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editPrimary, EditText editSecondary, TitleBar titleBar,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPrimary = editPrimary;
    this.editSecondary = editSecondary;
    this.titleBar = titleBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @NonNull
  public static ActivityRoomTitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRoomTitleEditBinding>inflateInternal(inflater, R.layout.activity_room_title_edit, null, false, component);
  }
}
