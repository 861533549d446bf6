/*
 * Abstract data-binding class for fragment_user_info_gift that exposes its single RecyclerView; a
 * concrete subclass supplies it, and inflate builds the layout detached with the default binding
 * component.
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

public abstract class FragmentUserInfoGiftBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentUserInfoGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoGiftBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attach false leave placing the root view to the caller.
    return ViewDataBinding.<FragmentUserInfoGiftBinding>inflateInternal(inflater, R.layout.fragment_user_info_gift, null, false, component);
  }

  @NonNull
  public static FragmentUserInfoGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
