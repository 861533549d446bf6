/*
 * Wraps the fragment_cp_task layout, whose only referenced view is a RecyclerView, and inflates it
 * through the data binding library.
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

public abstract class CpTaskFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected CpTaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CpTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root, so the caller attaches
    // binding.getRoot() itself, for example by returning it from onCreateView.
    return ViewDataBinding.<CpTaskFragmentBinding>inflateInternal(inflater, R.layout.fragment_cp_task, null, false, component);
  }
}
