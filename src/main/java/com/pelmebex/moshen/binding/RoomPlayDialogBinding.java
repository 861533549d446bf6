/*
 * Holds the views of the room play dialog using view binding rather than data binding, so no flags
 * or rebinds are involved. inflateWithParent inflates the layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the two required children by id. If any is absent, it
 * throws a NullPointerException naming the missing id; otherwise it builds the holder, with the
 * root also stored as rootContainer.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class RoomPlayDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView ivRadish;

  @NonNull
  public final LinearLayout llRadish;

  private RoomPlayDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView ivRadish,
      @NonNull LinearLayout llRadish) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.ivRadish = ivRadish;
    this.llRadish = llRadish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoomPlayDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards lets one path serve both attach
    // choices.
    View root = inflater.inflate(R.layout.dialog_room_play, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind whether or not it was attached, so missing views are reported the
    // same way in both cases.
    return bind(root);
  }

  @NonNull
  public static RoomPlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RoomPlayDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The root itself must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view that was not found.
      id = R.id.iv_radish;
      ImageView ivRadish = rootView.findViewById(R.id.iv_radish);
      if (ivRadish == null) {
        break missingId;
      }

      id = R.id.ll_radish;
      LinearLayout llRadish = rootView.findViewById(R.id.ll_radish);
      if (llRadish == null) {
        break missingId;
      }

      // The root goes into both root fields, so getRoot() and rootContainer are the same object.
      return new RoomPlayDialogBinding((ConstraintLayout) rootView, rootContainer, ivRadish,
          llRadish);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
