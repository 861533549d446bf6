/*
 * Gives typed handles to the layout_room_effect views: a ConstraintLayout root, thirteen
 * FrameLayout containers, an icon, a LinearLayout list, five SVGAImageView players, a title and an
 * AnimView player. Unlike the other bindings in this package, it can inflate straight into a
 * parent ViewGroup and choose whether to attach. All four inflate overloads end in inflateInternal
 * with the same layout id, and differ only in the parent, the attach flag and the component they
 * pass.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

public abstract class RoomEffectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout frameCenter;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FrameLayout frameHeader;

  @NonNull
  public final FrameLayout frameFooter;

  @NonNull
  public final FrameLayout frameBadge;

  @NonNull
  public final FrameLayout frameGift;

  @NonNull
  public final FrameLayout frameEntry;

  @NonNull
  public final FrameLayout frameBorder;

  @NonNull
  public final FrameLayout frameAvatar;

  @NonNull
  public final FrameLayout frameEffect;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageView effectIcon;

  @NonNull
  public final LinearLayout effectList;

  @NonNull
  public final SVGAImageView svgaTop;

  @NonNull
  public final SVGAImageView svgaBottom;

  @NonNull
  public final SVGAImageView svgaLeft;

  @NonNull
  public final SVGAImageView svgaRight;

  @NonNull
  public final SVGAImageView svgaCenter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AnimView animPlayer;

  /**
   * Twenty-three views arrive by position, including thirteen FrameLayouts in a row and five
   * SVGAImageViews in a row. Passing them in the wrong order still compiles and binds each field
   * to the wrong container, so the order here must match the subclass call exactly.
   */
  protected RoomEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, FrameLayout frameLeft, FrameLayout frameCenter,
      FrameLayout frameRight, FrameLayout frameBottom, FrameLayout frameHeader,
      FrameLayout frameFooter, FrameLayout frameBadge, FrameLayout frameGift,
      FrameLayout frameEntry, FrameLayout frameBorder, FrameLayout frameAvatar,
      FrameLayout frameEffect, FrameLayout frameOverlay, ImageView effectIcon,
      LinearLayout effectList, SVGAImageView svgaTop, SVGAImageView svgaBottom,
      SVGAImageView svgaLeft, SVGAImageView svgaRight, SVGAImageView svgaCenter,
      TextView titleText, AnimView animPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.frameLeft = frameLeft;
    this.frameCenter = frameCenter;
    this.frameRight = frameRight;
    this.frameBottom = frameBottom;
    this.frameHeader = frameHeader;
    this.frameFooter = frameFooter;
    this.frameBadge = frameBadge;
    this.frameGift = frameGift;
    this.frameEntry = frameEntry;
    this.frameBorder = frameBorder;
    this.frameAvatar = frameAvatar;
    this.frameEffect = frameEffect;
    this.frameOverlay = frameOverlay;
    this.effectIcon = effectIcon;
    this.effectList = effectList;
    this.svgaTop = svgaTop;
    this.svgaBottom = svgaBottom;
    this.svgaLeft = svgaLeft;
    this.svgaRight = svgaRight;
    this.svgaCenter = svgaCenter;
    this.titleText = titleText;
    this.animPlayer = animPlayer;
  }

  /**
   * With a non-null root, the inflated views take their layout parameters from that parent.
   * attachToRoot true also adds them to it, while false leaves attaching to the caller.
   */
  @NonNull
  public static RoomEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and the overload is deprecated; the three-argument form above passes
   * the default component instead.
   */
  @Deprecated
  @NonNull
  public static RoomEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomEffectBinding>inflateInternal(inflater, R.layout.layout_room_effect, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RoomEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout with no parent, so the root's layout_ attributes from the XML are ignored at
    // inflation and the caller must supply layout parameters when adding the view.
    return ViewDataBinding.<RoomEffectBinding>inflateInternal(inflater, R.layout.layout_room_effect, null, false, component);
  }

  @NonNull
  public static RoomEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload with the default component, so the result
    // is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
