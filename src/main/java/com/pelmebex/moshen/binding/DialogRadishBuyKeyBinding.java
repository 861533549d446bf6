/*
 * Wraps the dialog_radish_buy_key layout, whose root is a FrameLayout, and exposes its three
 * ImageViews as fields. inflate builds the view tree and passes it to bind. bind looks up each
 * required ID in turn and creates the binding only when all three are found. The first absent ID
 * stops the lookup and raises a NullPointerException that names that resource.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogRadishBuyKeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buyIcon;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView closeIcon;

  private DialogRadishBuyKeyBinding(@NonNull FrameLayout rootView, @NonNull ImageView buyIcon,
      @NonNull ImageView cancelIcon, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.buyIcon = buyIcon;
    this.cancelIcon = cancelIcon;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadishBuyKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadishBuyKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so the parent's layout params still apply; adding to the
    // parent happens explicitly in the next step.
    View root = inflater.inflate(R.layout.dialog_radish_buy_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRadishBuyKeyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that failed; for example, if iv_buy is found but iv_cancel is not, id equals
    // R.id.iv_cancel when the block exits.
    missingId: {
      id = R.id.iv_buy;
      ImageView buyIcon = (ImageView) rootView.findViewById(id);
      if (buyIcon == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancelIcon = (ImageView) rootView.findViewById(id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogRadishBuyKeyBinding((FrameLayout) rootView, buyIcon, cancelIcon, closeIcon);
    }
    // Turns the numeric ID into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
