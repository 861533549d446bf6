/*
 * Gives typed access to the online-user screen's three views: a container for the list fragment,
 * an SVGA background player and the title bar. No bindable variables exist, so all setup happens
 * in the code that holds the binding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_room_online_user: the room background animation, the title bar and the list fragment container.
 */
public abstract class RoomOnlineUserBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivRoomBg;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  protected RoomOnlineUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentContainer,
      com.opensource.svgaplayer.SVGAImageView ivRoomBg,
      com.pelmebex.moshen.base.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.ivRoomBg = ivRoomBg;
    this.titleBar = titleBar;
  }

}
