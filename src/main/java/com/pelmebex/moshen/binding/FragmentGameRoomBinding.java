/*
 * Abstract data-binding holder for the game room fragment layout. It keeps final references to the
 * header, message, microphone, broadcast, game container and bottom bar views, plus three bindable
 * values. Concrete subclasses implement setRoomInfo, setClickListener and setEnabled, storing into
 * the protected fields mRoomInfo, mClickListener and mEnabled; only mRoomInfo has a getter here.
 * Both inflate overloads create the layout through ViewDataBinding with no parent and no
 * attachment, using the default binding component unless one is given.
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

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.BottomView;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.vip.VipBroadcastView;

public abstract class FragmentGameRoomBinding extends ViewDataBinding {
    @NonNull
    public final RollPagerView activityImg;
    @NonNull
    public final BottomView bottomView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout flGameContainer;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final ImageView ivShowMic;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final MicroView microView;
    @NonNull
    public final TextView tvShowMiniMic;
    @NonNull
    public final VipBroadcastView vipBroadcastView;
    @Bindable
    protected RoomInfo mRoomInfo;
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * A boxed Boolean, so it can also hold null, which is its value until setEnabled is called.
     */
    @Bindable
    protected Boolean mEnabled;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored as
     * given, without null checks.
     */
    protected FragmentGameRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RollPagerView activityImg, BottomView bottomView, LinearLayout container,
        FrameLayout flGameContainer, EditText messageInput, RelativeLayout headerLayout,
        ImageView backgroundImage, ImageView avatarImage, ImageView closeImage, ImageView giftImage,
        ImageView ivShowMic, LinearLayout bottomContainer, MessageView messageView,
        MicroView microView, TextView tvShowMiniMic, VipBroadcastView vipBroadcastView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityImg = activityImg;
        this.bottomView = bottomView;
        this.container = container;
        this.flGameContainer = flGameContainer;
        this.messageInput = messageInput;
        this.headerLayout = headerLayout;
        this.backgroundImage = backgroundImage;
        this.avatarImage = avatarImage;
        this.closeImage = closeImage;
        this.giftImage = giftImage;
        this.ivShowMic = ivShowMic;
        this.bottomContainer = bottomContainer;
        this.messageView = messageView;
        this.microView = microView;
        this.tvShowMiniMic = tvShowMiniMic;
        this.vipBroadcastView = vipBroadcastView;
    }

    public abstract void setRoomInfo(@Nullable RoomInfo roomInfo);

    /**
     * Returns whatever the last setRoomInfo stored, or null before any call.
     */
    @Nullable
    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setEnabled(@Nullable Boolean enabled);

    @NonNull
    public static FragmentGameRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil's default component is null unless the application has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
@NonNull
    public static FragmentGameRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the caller must add the root, reached through getRoot(), to a
        // container.
        return ViewDataBinding.<FragmentGameRoomBinding>inflateInternal(inflater, R.layout.fragment_game_room, null, false, component);
    }
}
