/*
 * Abstract data-binding holder for the flicker avatar layout, exposing three CircleImageView
 * avatars and their FrameLayout container. A subclass passes the four views in through the
 * protected constructor. The static inflate methods produce an instance from
 * R.layout.layout_flicker_avatar, using the default binding component unless one is given.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public abstract class LayoutFlickerAvatarBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatarOne;

  @NonNull
  public final CircleImageView ivAvatarTwo;

  @NonNull
  public final CircleImageView ivAvatarThree;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The avatars arrive in the order one, two, three, then the container, and each is stored as is
   * for callers to drive.
   */
  protected LayoutFlickerAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatarOne, CircleImageView ivAvatarTwo, CircleImageView ivAvatarThree,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarTwo = ivAvatarTwo;
    this.ivAvatarThree = ivAvatarThree;
    this.flContainer = flContainer;
  }

  @NonNull
  public static LayoutFlickerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFlickerAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation uses a null parent and no attachment, so the caller decides where the avatar group
    // is added.
    return ViewDataBinding.<LayoutFlickerAvatarBinding>inflateInternal(inflater, R.layout.layout_flicker_avatar, null, false, component);
  }
}
