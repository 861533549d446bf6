/*
 * Exposes the views of the dialog_cp_invite layout as final fields of a data binding, so callers
 * reach the card view, input, icons, list and text views without lookups. A concrete subclass
 * hands the views to the protected constructor, and the static inflate methods create an instance
 * through the data binding runtime.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.relation.cp.widget.RelationCpCardView;

public abstract class DialogCpInviteBinding extends ViewDataBinding {
  @NonNull
  public final RelationCpCardView cpCardView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final EditText inviteInput;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final RecyclerView inviteList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final TextView confirmView;

  /**
   * The parameter order differs from the field order, and several parameters share a type (two
   * ImageViews, three TextViews). Pass them by name: a swapped pair still compiles but binds the
   * wrong view.
   */
  protected DialogCpInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelationCpCardView cpCardView, EditText inviteInput, ImageView closeIcon, ImageView avatarIcon,
      RecyclerView inviteList, TextView titleView, TextView tipView, TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpCardView = cpCardView;
    this.inviteInput = inviteInput;
    this.closeIcon = closeIcon;
    this.avatarIcon = avatarIcon;
    this.inviteList = inviteList;
    this.titleView = titleView;
    this.tipView = tipView;
    this.confirmView = confirmView;
  }

  @NonNull
  public static DialogCpInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCpInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<DialogCpInviteBinding>inflateInternal(inflater, R.layout.dialog_cp_invite, null, false, component);
  }
}
