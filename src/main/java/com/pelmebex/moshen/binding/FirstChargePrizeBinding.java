/*
 * Abstract data binding for the first-charge prize dialog, exposing its image, list and text views
 * as final fields that a subclass fills through the protected constructor. Both static inflate
 * methods build the binding from R.layout.dialog_first_charge_prize with no parent view group.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class FirstChargePrizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  protected FirstChargePrizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public static FirstChargePrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirstChargePrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false means the inflated root is not added to any view
    // group, so the caller has to place it.
    return ViewDataBinding.<FirstChargePrizeBinding>inflateInternal(inflater, R.layout.dialog_first_charge_prize, null, false, component);
  }
}
