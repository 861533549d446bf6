/*
 * Abstract data-binding holder for the user-info dynamic fragment layout, whose only exposed view
 * is a RecyclerView. A subclass supplies it through the protected constructor, and the inflate
 * methods create the binding from R.layout.fragment_userinfo_dynamic.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class FragmentUserinfoDynamicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the list view is stored; the binding component, root and observed-field count go to
   * ViewDataBinding.
   */
  protected FragmentUserinfoDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentUserinfoDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserinfoDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The binding is inflated without a parent, so the fragment must return or attach its root
    // itself.
    return ViewDataBinding.<FragmentUserinfoDynamicBinding>inflateInternal(inflater, R.layout.fragment_userinfo_dynamic, null, false, component);
  }
}
