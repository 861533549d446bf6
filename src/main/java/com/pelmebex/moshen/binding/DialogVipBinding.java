/*
 * View binding for a VIP dialog layout. Its root ConstraintLayout is exposed twice, as the root
 * and as contentLayout, alongside one required FrameLayout container. bind casts the root and
 * looks up that container, throwing with the missing ID's resource name if it is absent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * A view binding class for the layout {@code dialog_vip_all_service_level_up.xml} and its matching
 * IDs.
 */
public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * This is the same view object as rootLayout, since bind assigns both from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout container;

  private DialogVipBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout container) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_vip_all_service_level_up, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // rootView must be a ConstraintLayout, or this cast throws ClassCastException before any
    // lookup.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // This is the only required child; if it is absent, the break reaches the exception below
      // with this ID.
      id = R.id.fl_svga_vip_notify;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new DialogVipBinding((ConstraintLayout) rootView, contentLayout, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
