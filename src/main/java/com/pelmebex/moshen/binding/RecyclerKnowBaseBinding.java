/*
 * Holds the two views the data binding runtime resolves for this dialog, a reward RecyclerView and
 * a tappable ImageView, and passes the binding component, root and observed-field count straight
 * to ViewDataBinding; a subclass sets both fields once in the constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the new-user charge prize dialog (dialog_new_user_charge_prize): the reward list and
 * the "got it" image. No variables.
 */
public abstract class RecyclerKnowBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tvKnow;

  @NonNull
  public final RecyclerView rvReward;

  protected RecyclerKnowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tvKnow, RecyclerView rvReward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvKnow = tvKnow;
    this.rvReward = rvReward;
  }
}
