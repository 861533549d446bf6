/*
 * Holds the two views of the invite record screen, a fragment container and a title bar, and
 * builds itself by inflating that screen's layout through the data binding library.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class CpInviteRecordBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Subclasses pass the views in this order, a container and then a title bar. Both fields are
   * final, so they stay fixed for the life of the binding.
   */
  protected CpInviteRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
  }

  @NonNull
  @Deprecated
  public static CpInviteRecordBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // window or container itself.
    return ViewDataBinding.<CpInviteRecordBinding>inflateInternal(inflater, R.layout.activity_cp_invite_record, null, false, component);
  }

  @NonNull
  public static CpInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is the route callers use since the two-argument
    // form is marked deprecated.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
