/*
 * Abstract data-binding class for the activity_cp_home layout that holds its card view and title
 * bar; a concrete subclass supplies both through the protected constructor. inflate forwards to
 * inflateWithComponent with the library's default component, which inflates the layout with no
 * parent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.relation.cp.widget.RelationCpCardView;

public abstract class ActivityCpHomeBinding extends ViewDataBinding {
  @NonNull
  public final RelationCpCardView cpCardView;

  @NonNull
  public final TitleBar titleBar;

  protected ActivityCpHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelationCpCardView cpCardView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpCardView = cpCardView;
    this.titleBar = titleBar;
  }

  @Deprecated
  @NonNull
  public static ActivityCpHomeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached root, so the caller must place it in a
    // window or container.
    return ViewDataBinding.<ActivityCpHomeBinding>inflateInternal(inflater, R.layout.activity_cp_home, null, false, component);
  }

  @NonNull
  public static ActivityCpHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
