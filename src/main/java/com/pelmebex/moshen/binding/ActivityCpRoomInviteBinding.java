/*
 * Abstract data-binding holder for the room-invite layout. It exposes the container, title bar and
 * title text as final fields that a concrete subclass fills through the protected constructor. Its
 * static inflate methods build an instance from R.layout.activity_cp_room_invite, with the
 * one-argument form passing the default binding component to the two-argument form.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public abstract class ActivityCpRoomInviteBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  protected ActivityCpRoomInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TitleBar titleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCpRoomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCpRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with a null parent and no attachment, so the caller must place the
    // returned root in a window or parent view itself.
    return ViewDataBinding.<ActivityCpRoomInviteBinding>inflateInternal(inflater, R.layout.activity_cp_room_invite, null, false, component);
  }
}
