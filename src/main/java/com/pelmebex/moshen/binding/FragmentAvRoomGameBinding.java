/*
 * Abstract data-binding class for the fragment_av_room_game layout. It holds typed references to
 * the room screen's views plus three bindable variables, a RoomInfo, a Boolean and a click
 * listener, whose setters are left abstract for the concrete subclass. The protected constructor
 * receives every located view and stores it once in a final field; only nonDatingLayout stays
 * mutable and is not assigned here. inflate uses the library's default binding component and
 * inflates the layout with no parent.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.BottomView;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.avroom.widget.PKBoardView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.vip.VipBroadcastView;

public abstract class FragmentAvRoomGameBinding extends ViewDataBinding {
  /**
   * rollPager and rollPagerBanner are two separate RollPagerView fields, each filled from its own
   * constructor argument.
   */
  @NonNull
  public final RollPagerView rollPager;

  @NonNull
  public final BottomView bottomBar;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RelativeLayout relativeHeader;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageSend;

  @NonNull
  public final ImageView imageEmoji;

  @NonNull
  public final ImageView imageMic;

  @NonNull
  public final ImageView imageSeat;

  @NonNull
  public final ImageView imageRank;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final RelativeLayout overlayLayout;

  /** The part of the room hidden while dating mode runs; the subclass sets it from the layout. */
  public View nonDatingLayout;

  @NonNull
  public final PKBoardView pkBoard;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final MicroView microView;

  @NonNull
  public final RollPagerView rollPagerBanner;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SuperTextView superTextView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final VipBroadcastView vipBroadcast;

  /**
   * ViewStubProxy wraps a ViewStub whose content is not built with the rest of the layout; its
   * views exist only after the stub is inflated through this proxy.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  @Bindable
  protected RoomInfo mRoomInfo;

  /**
   * Boxed, so null is a third state that differs from false.
   */
  @Bindable
  protected Boolean mVisible;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments are assigned to the fields of the same name, in declaration order.
   */
  protected FragmentAvRoomGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RollPagerView rollPager, BottomView bottomBar, ImageView imageBackground,
      LinearLayout contentLayout, FrameLayout frameContainer, EditText inputEdit,
      RelativeLayout relativeHeader, ImageView imageGift, ImageView imageShare, ImageView imageSend,
      ImageView imageEmoji, ImageView imageMic, ImageView imageSeat, ImageView imageRank,
      ImageView imageClose, ImageView imageMenu, ImageView imageLock,
      RelativeLayout overlayLayout, PKBoardView pkBoard, LinearLayout leftLayout,
      LinearLayout rightLayout, MessageView messageView, MicroView microView,
      RollPagerView rollPagerBanner, ImageView imageBadge, ImageView imageCover,
      RecyclerView recyclerView, SuperTextView superTextView, TextView titleText,
      TextView subtitleText, TextView countText, VipBroadcastView vipBroadcast,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rollPager = rollPager;
    this.bottomBar = bottomBar;
    this.imageBackground = imageBackground;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.inputEdit = inputEdit;
    this.relativeHeader = relativeHeader;
    this.imageGift = imageGift;
    this.imageShare = imageShare;
    this.imageSend = imageSend;
    this.imageEmoji = imageEmoji;
    this.imageMic = imageMic;
    this.imageSeat = imageSeat;
    this.imageRank = imageRank;
    this.imageClose = imageClose;
    this.imageMenu = imageMenu;
    this.imageLock = imageLock;
    this.overlayLayout = overlayLayout;
    this.pkBoard = pkBoard;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.messageView = messageView;
    this.microView = microView;
    this.rollPagerBanner = rollPagerBanner;
    this.imageBadge = imageBadge;
    this.imageCover = imageCover;
    this.recyclerView = recyclerView;
    this.superTextView = superTextView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.vipBroadcast = vipBroadcast;
    this.viewStub = viewStub;
  }

  public abstract void setRoomInfo(@Nullable RoomInfo roomInfo);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Deprecated
  @NonNull
  public static FragmentAvRoomGameBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller can pass its own binding component here; the layout is inflated with no parent
    // and attach false, so the caller must add the root to a container.
    return ViewDataBinding.<FragmentAvRoomGameBinding>inflateInternal(inflater, R.layout.fragment_av_room_game, null, false, component);
  }

  @NonNull
  public static FragmentAvRoomGameBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever DataBindingUtil currently holds, which is null unless one
    // was set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
