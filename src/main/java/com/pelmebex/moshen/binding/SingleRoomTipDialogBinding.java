/*
 * Wraps the single-room tip dialog layout, whose root LinearLayout is the only view held, with no
 * child lookups. inflate inflates it detached, optionally adds it to the given parent, then calls
 * bind, which checks for null and casts.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class SingleRoomTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SingleRoomTipDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRoomTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRoomTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; if attachToParent is true with a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_single_room_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRoomTipDialogBinding bind(@NonNull View rootView) {
    // Explicit check, because @NonNull is not enforced when the code runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SingleRoomTipDialogBinding((LinearLayout) rootView);
  }
}
