package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * View binding for activity_super_admin_room_set: the title bar of the super admin room settings; the rows are found by the screen itself.
 */
public final class ActivitySuperAdminRoomSetBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  private ActivitySuperAdminRoomSetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelmebex.moshen.base.TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperAdminRoomSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperAdminRoomSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_super_admin_room_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperAdminRoomSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      com.pelmebex.moshen.base.TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySuperAdminRoomSetBinding((android.widget.LinearLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
