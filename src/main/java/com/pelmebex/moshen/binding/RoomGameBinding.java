/*
 * Exposes the chat room game screen's views to a subclass and holds two bindable values, a
 * RoomInfo and a Boolean, for the layout's binding expressions. The views are final fields set
 * once in the constructor. The bindable fields are protected, so the two abstract setters the
 * subclass implements are the only public way to change them. The gift view sits behind a
 * ViewStubProxy and exists only after its stub is inflated.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for fragment_chatroom_game_main: the room title row, the game switcher and its list, and the gift effect toggle.
 */
public abstract class RoomGameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView arrowView;

  @NonNull
  public final android.widget.ImageView giftToggleView;

  @NonNull
  public final android.widget.ImageView ivFollowRoom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGoodNumber;

  @NonNull
  public final android.widget.ImageView ivHighAudio;

  @NonNull
  public final android.widget.LinearLayout layoutId;

  @NonNull
  public final android.widget.LinearLayout gameSwitchView;

  @NonNull
  public final android.widget.LinearLayout roomInfoView;

  @NonNull
  public final android.widget.LinearLayout gameEntryView;

  @NonNull
  public final android.widget.LinearLayout llTitle;

  /**
   * roomId and roomTitle are typed as the app's FixRoomTitleTextView, not a plain TextView.
   */
  @NonNull
  public final com.pelmebex.moshen.avroom.widget.FixRoomTitleTextView roomId;

  @NonNull
  public final android.widget.ImageView roomMore;

  @NonNull
  public final android.widget.TextView onlineCountView;

  @NonNull
  public final com.pelmebex.moshen.avroom.widget.FixRoomTitleTextView roomTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView gameListView;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaImageViewBg;

  @NonNull
  public final android.widget.TextView gameNameView;

  /**
   * A ViewStubProxy, not a view: the gift view is created only when the stub is inflated, and the
   * proxy's getRoot returns null until then, so callers must check isInflated first.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy vsGiftView;

  /**
   * Nullable room data read by the layout's expressions; callers change it through setRoomInfo.
   */
  @Bindable
  protected com.pelmebex.core.room.bean.RoomInfo roomInfo;

  /**
   * The second bindable value. The only Boolean setter declared here is setGiftEffect, and what it
   * writes is left to the subclass.
   */
  @Bindable
  protected Boolean hideStatus;

  /**
   * The parameter order must match the order in which the subclass passes the views. Same-typed
   * neighbours such as the five LinearLayouts would still compile if swapped.
   */
  protected RoomGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      android.widget.ImageView ivBack,
      android.widget.ImageView arrowView,
      android.widget.ImageView giftToggleView,
      android.widget.ImageView ivFollowRoom,
      androidx.appcompat.widget.AppCompatImageView ivGoodNumber,
      android.widget.ImageView ivHighAudio,
      android.widget.LinearLayout layoutId,
      android.widget.LinearLayout gameSwitchView,
      android.widget.LinearLayout roomInfoView,
      android.widget.LinearLayout gameEntryView,
      android.widget.LinearLayout llTitle,
      com.pelmebex.moshen.avroom.widget.FixRoomTitleTextView roomId,
      android.widget.ImageView roomMore,
      android.widget.TextView onlineCountView,
      com.pelmebex.moshen.avroom.widget.FixRoomTitleTextView roomTitle,
      androidx.recyclerview.widget.RecyclerView gameListView,
      com.opensource.svgaplayer.SVGAImageView svgaImageViewBg,
      android.widget.TextView gameNameView,
      androidx.databinding.ViewStubProxy vsGiftView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBack = ivBack;
    this.arrowView = arrowView;
    this.giftToggleView = giftToggleView;
    this.ivFollowRoom = ivFollowRoom;
    this.ivGoodNumber = ivGoodNumber;
    this.ivHighAudio = ivHighAudio;
    this.layoutId = layoutId;
    this.gameSwitchView = gameSwitchView;
    this.roomInfoView = roomInfoView;
    this.gameEntryView = gameEntryView;
    this.llTitle = llTitle;
    this.roomId = roomId;
    this.roomMore = roomMore;
    this.onlineCountView = onlineCountView;
    this.roomTitle = roomTitle;
    this.gameListView = gameListView;
    this.svgaImageViewBg = svgaImageViewBg;
    this.gameNameView = gameNameView;
    this.vsGiftView = vsGiftView;
  }

  public abstract void setRoomInfo(@Nullable com.pelmebex.core.room.bean.RoomInfo roomInfo);

  public abstract void setGiftEffect(@Nullable Boolean giftEffect);

}
