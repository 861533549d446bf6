/*
 * Bottom bar of the voice room: it inflates its icons, sends their clicks to a RoomActionListener
 * set through setBottomViewListener, and shows small popups above the message and play icons.
 * Visibility follows the super-admin check, the treasure-box pool state and AvRoomDataManager's
 * room flags, while icon states are pushed in from outside through the public setters. Between
 * attach and detach, EventBus delivers first-charge and recent-contact events, and the
 * recent-contact path refreshes the unread icon before showing a message tip. Each popup is
 * created lazily, reused while its field is non-null, and hidden by a delayed Runnable posted on
 * its anchor icon.
 */
package com.pelmebex.moshen.avroom.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.helper.ImHelperUtils;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMMessageManager;
import com.pelmebex.core.pay.event.FirstChargeEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.dialog.RoomPlayDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.room_chat.activity.RoomMsgActivity;
import com.pelmebex.moshen.treasurebox.util.TreasureBoxHelper;
import com.pelmebex.moshen.usercard.RoomActionListener;
import com.pelmebex.moshen.vip.VipMainActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:聊天室底部视图
 */
public class BottomView extends FrameLayout implements View.OnClickListener {

    /**
     * Created on the first message tip and reused until dismissMessagePopup nulls it, so a tip
     * arriving while one is shown refreshes the same window.
     */
    private PopupWindow messagePopup;
    /**
     * Held in a field so the same instance can be passed to removeCallbacks before a new timer is
     * posted; a new lambda on each call could not be cancelled.
     */
    @NonNull
    private final Runnable hideMessageTipTask = () -> dismissMessagePopup();
    /**
     * Lazily created like messagePopup and cleared by dismissPlayTipPopup.
     */
    private PopupWindow playTipPopup;
    @NonNull
    private final Runnable hidePlayTipTask = () -> dismissPlayTipPopup();

    private ImageView micIcon;
    private ImageView micQueueIcon;
    private ImageView sendMsgIcon;
    private ImageView faceIcon;
    private ImageView sendGiftIcon;
    private ImageView sendMagicIcon;
    private ImageView remoteMicIcon;
    /**
     * Receives most button clicks; every call site checks for null, so clicks before
     * setBottomViewListener are ignored.
     */
    private RoomActionListener listener;
    private TextView sendMsgInput;
    private LinearLayout sendMsgLayout;

    private LinearLayout micLayout;
    private LinearLayout faceLayout;
    private ImageView messageIcon;
    private ImageView vipIcon;
    private ImageView playIcon;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Dismiss failures are only logged, and the field is cleared either way, so the next
     * showMessageTip builds a new window.
     */
    private void dismissMessagePopup() {
        if (this.messagePopup != null) {
            try {
                this.messagePopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.messagePopup = null;
        }
    }

    private void dismissPlayTipPopup() {
        if (this.playTipPopup != null) {
            try {
                this.playTipPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.playTipPopup = null;
        }
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // Inflates into this FrameLayout itself, so every findViewById below searches the inflated
        // layout.
        inflate(getContext(), R.layout.layout_bottom_view, this);
        micIcon = findViewById(R.id.icon_room_open_mic);
        sendMsgIcon = findViewById(R.id.icon_room_send_msg);
        sendMsgInput = findViewById(R.id.tv_room_send_msg_input);
        sendMsgLayout = findViewById(R.id.ll_send_msg);
        faceIcon = findViewById(R.id.icon_room_face);
        sendGiftIcon = findViewById(R.id.icon_room_send_gift);
        sendMagicIcon = findViewById(R.id.icon_room_send_magic);
        remoteMicIcon = findViewById(R.id.icon_room_open_remote_mic);
        faceLayout = findViewById(R.id.room_face_layout);
        micLayout = findViewById(R.id.room_mic_layout);
        micQueueIcon = findViewById(R.id.icon_mic_queue);
        messageIcon = findViewById(R.id.iv_room_message);
        vipIcon = findViewById(R.id.icon_room_vip);
        playIcon = findViewById(R.id.icon_room_play);
        micIcon.setOnClickListener(this );
        sendMsgIcon.setOnClickListener(this );
        sendMsgInput.setOnClickListener(this );
        faceIcon.setOnClickListener(this );
        sendGiftIcon.setOnClickListener(this );
        remoteMicIcon.setOnClickListener(this );
        sendMagicIcon.setOnClickListener(this );
        micQueueIcon.setOnClickListener(this );
        messageIcon.setOnClickListener(this );
        vipIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        // Runs after the listeners above, so the mic icon starts with its click listener removed
        // and does nothing until setMicBtnEnable(true); the next call starts it in the closed
        // image.
        setMicBtnEnable(false);
        setMicBtnOpen(false);
        updateMicQueueVisibility();
        // Seeds the unread icon from the current count, because change events only arrive after
        // onAttachedToWindow registers.
        setRoomMessageUnread(IMMessageManager.get().queryUnreadMsg());
        updatePlayIconVisibility();
        // Super admins never get the gift button or the chat input; setChatInputVisible returns
        // early for them, so these stay hidden.
        if (SuperAdminUtil.isSuperAdmin()) {
            sendGiftIcon.setVisibility(GONE);
            sendMsgInput.setVisibility(GONE);
            sendMsgLayout.setVisibility(GONE);
        }

        // Swaps the gift icon once the current user info arrives; onFirstRechargeEvent later
        // switches it back to the plain icon.
        UserModel.get().getCurrentUserInfo()
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(this::updateFirstChargeIcon);
    }

    private void updatePlayIconVisibility() {
        final boolean poolOpen = TreasureBoxHelper.isLinearlyPoolOpen();
        int visibility = poolOpen ? VISIBLE : GONE;
        // The tip is posted so it runs after the icon is laid out and getLocationInWindow returns
        // real coordinates; it is only tried when the pool is open and the stored flag still
        // allows it.
        if (poolOpen && DemoCache.readShowRadishTip()) {
            playIcon.post(this::showPlayTipOnce);
        }
        playIcon.setVisibility(visibility);
    }

    private void updateFirstChargeIcon(UserInfo v) throws Exception {
        if (v.isFirstCharge()) {
            sendGiftIcon.setImageResource(R.drawable.icon_room_send_gift_first_charge);
        }
    }

    /**
     * The flag is cleared even when showPlayTip returns early on one of its guards, so the tip is
     * tried at most once per stored flag.
     */
    private void showPlayTipOnce() {
        showPlayTip(playIcon);
        DemoCache.saveShowRadishTip(false);
    }

    /**
     * Only the first changed contact is shown; the only caller posts this after checking the list
     * is non-empty.
     */
    private void showRecentContactTip( List<RecentContact> variable) {
        showMessageTip(messageIcon, variable.get(0));
    }

    private void openRoomMessage(RecentContact recentContact, View peek) {
        RoomMsgActivity.startPrivateChat(getContext(), recentContact.getFromAccount());
    }

    /**
     * Shows nothing unless the contact has unread messages, the view is attached, the hosting
     * activity is not finishing and the IM user-info provider knows the sender.
     */
    private void showMessageTip(View messageIcon, RecentContact recentContact) {
        if (messageIcon == null) {
            return;
        }

        if (recentContact == null) {
            return;
        }

        if (recentContact.getUnreadCount() == 0) {
            return;
        }

        if (!isAttachedToWindow()) {
            return;
        }

        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }

        final String fromAccount = recentContact.getFromAccount();
        final com.netease.nimlib.sdk.uinfo.model.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(fromAccount);
        if (userInfo == null) {
            return;
        }

        // Cancels the pending hide so the 3 second display restarts for the new message.
        messageIcon.removeCallbacks(this.hideMessageTipTask);

        View peek;
        // First tip: build a 90 by 55 dp popup with a transparent background and the tip animation
        // style.
        if (this.messagePopup == null) {
            peek = LayoutInflater.from(getContext()).inflate(R.layout.popup_message_tip, null);

            this.messagePopup = new PopupWindow(peek, ScreenUtil.dip2px(90), ScreenUtil.dip2px(55));
            this.messagePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.messagePopup.setAnimationStyle(R.style.style_anim_message_tip);
        } else {
            // A popup already exists, so its view is reused and a 200 ms swap animation runs on
            // cl_content instead of building a new window.
            peek = this.messagePopup.getContentView();
            final View contentView = peek.findViewById(R.id.cl_content);
            // kf1 and kf2 share fraction 0.5, so translationX runs 0 to +54 dp, jumps to -54 dp
            // and returns to 0 while alpha goes 1 to 0 to 1: the content slides out right while
            // fading, then slides back in from the left.
            Keyframe kf0 = Keyframe.ofFloat(.0f, .0f);
            Keyframe kf1 = Keyframe.ofFloat(.5f, ScreenUtil.dip2px(54));
            Keyframe kf2 = Keyframe.ofFloat(.5f, -ScreenUtil.dip2px(54));
            Keyframe kf3 = Keyframe.ofFloat(1f, .0f);

            Keyframe kf4 = Keyframe.ofFloat(.0f, 1f);
            Keyframe kf5 = Keyframe.ofFloat(.5f, .0f);
            Keyframe kf6 = Keyframe.ofFloat(1f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationX", kf0, kf1, kf2, kf3);
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe("alpha", kf4, kf5, kf6);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(contentView, pvhY, pvhAlpha);
            oa.setDuration(200);
            oa.start();
        }

        final ImageView avatarImageView = peek.findViewById(R.id.iv_avatar);
        final TextView nicknameTextView = peek.findViewById(R.id.tv_nickname);
        final TextView contentTextView = peek.findViewById(R.id.tv_content);

        ImageLoader.loadAvatarUrl(userInfo.getAvatar(), avatarImageView);
        nicknameTextView.setText(StringExtensionKt.subAndReplaceDot(userInfo.getName(), 4));
        contentTextView.setText(ImHelperUtils.getMsgDigest(recentContact));

        // Replaces any earlier click listener, so tapping the reused popup opens the private chat
        // with the latest sender.
        peek.setOnClickListener((v) -> openRoomMessage(recentContact, v));

        // The popup's top-left is placed 30 dp left of and 60 dp above the icon's window position;
        // for an icon at (300, 1800) px with dip2px scaling by 3 that is (210, 1620).
        final int[] coords = new int[2];
        messageIcon.getLocationInWindow(coords);
        try {
            this.messagePopup.showAtLocation(messageIcon, Gravity.START | Gravity.TOP, coords[0] - ScreenUtil.dip2px(30),
                    coords[1] - ScreenUtil.dip2px(60));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the tip after 3000 ms unless a newer tip cancels this Runnable first.
        messageIcon.postDelayed(this.hideMessageTipTask, 3 * 1000);
    }

    private void showPlayTip(View playIcon) {
        if (playIcon == null) {
            return;
        }

        if (!isAttachedToWindow()) {
            return;
        }

        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }

        // Unlike the message tip, a play tip that is already showing is left as it is rather than
        // refreshed.
        if (this.playTipPopup != null && this.playTipPopup.isShowing()) {
            return;
        }

        playIcon.removeCallbacks(this.hidePlayTipTask);

        View peek;
        if (this.playTipPopup == null) {
            peek = LayoutInflater.from(getContext()).inflate(R.layout.popup_play_tip, null);

            // A 136 by 23 dp popup, shown 18 dp left of and 28 dp above the play icon and hidden
            // after 5000 ms.
            this.playTipPopup = new PopupWindow(peek, ScreenUtil.dip2px(136), ScreenUtil.dip2px(23));
            this.playTipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.playTipPopup.setAnimationStyle(R.style.style_anim_message_tip);
        }

        final int[] coords = new int[2];
        playIcon.getLocationInWindow(coords);
        try {
            this.playTipPopup.showAtLocation(playIcon, Gravity.START | Gravity.TOP, coords[0] - ScreenUtil.dip2px(18),
                    coords[1] - ScreenUtil.dip2px(28));
        } catch (Exception e) {
            e.printStackTrace();
        }

        playIcon.postDelayed(this.hidePlayTipTask, 5 * 1000);
    }


    /**
     * Hides the face and mic groups together; showMicControls reverses this.
     */
    public void hideMicControls() {
        faceLayout.setVisibility(View.GONE);
        micLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister in onDetachedFromWindow; EventBus throws on a second register
        // of the same subscriber, so the pairing must hold.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: the VIP and play icons are handled here directly, and the other ids
        // go to the listener.
        switch (v.getId()) {
            case R.id.icon_room_open_mic:
                if (listener != null) {
                    listener.onMicClick();
                }
                break;
            case R.id.icon_room_open_remote_mic:
                if (listener != null) {
                    listener.onRemoteMuteClick();
                }
                break;
            case R.id.icon_mic_queue:
            case R.id.iv_queuing_micro:
                if (listener != null) {
                    listener.onQueueButtonClick();
                }
                break;
            case R.id.icon_room_send_magic:
                // The first magic click stores 1 under sh_new_option and reruns
                // setMagicBtnEnable(true) before forwarding to onMoreClick; later clicks only
                // forward.
                int showNewOption = ((Integer) SharedPreferenceUtils.get("sh_new_option", 0));
                if (showNewOption != 1) {
                    SharedPreferenceUtils.put("sh_new_option", 1);
                    setMagicBtnEnable(true);
                }
                if (listener != null) {
                    listener.onMoreClick();
                }
                break;

            case R.id.iv_room_message:
                if (listener != null) {
                    listener.onMessageClick();
                }
                break;
            case R.id.icon_room_vip:
                VipMainActivity.start(getContext());
                // Logs the room VIP entry click to statistics after starting the VIP screen.
                StatisticManager.Instance().onEvent("vip_entrance_room_click", "贵族房间入口点击事件");
                break;
            case R.id.icon_room_face:
                if (listener != null) {
                    listener.onFaceClick();
                }
                break;
            case R.id.icon_room_send_gift:
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;

            case R.id.icon_room_send_msg:
            case R.id.tv_room_send_msg_input:
                if (listener != null) {
                    listener.onInputClick();
                }
                break;

            case R.id.icon_room_play:
                // The play tip is dismissed before the dialog opens, so the popup does not stay
                // above it.
                dismissPlayTipPopup();
                new RoomPlayDialog(getContext()).show();
                break;
        }
    }

    /**
     * true shows the ll_send_msg layout and hides the tv_room_send_msg_input text; false does the
     * reverse. Super admins keep both hidden.
     */
    public void setChatInputVisible(boolean flag) {
        if (SuperAdminUtil.isSuperAdmin()) {
            return;
        }
        sendMsgInput.setVisibility(flag ? GONE : VISIBLE);
        sendMsgLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setPlaceholderVisible(boolean visible) {
    }

    public void setBottomViewListener(RoomActionListener listener) {
        this.listener = listener;
    }

    /**
     * Enabling shows the icon and reattaches this view as its click listener; disabling removes
     * the listener and hides the icon, so onClick is never reached for it while disabled.
     */
    public void setMagicBtnEnable(boolean enable) {
        if (enable) {
            sendMagicIcon.setVisibility(View.VISIBLE);
            int showNewOption = ((Integer) SharedPreferenceUtils.get("sh_new_option", 0));
            if (showNewOption == 1) {
                sendMagicIcon.setImageResource(R.drawable.icon_send_magic);
            } else {
                sendMagicIcon.setImageResource(R.drawable.icon_send_magic);
            }
            sendMagicIcon.setClickable(true);
            sendMagicIcon.setOnClickListener(this);
        } else {
            sendMagicIcon.setClickable(false);
            sendMagicIcon.setOnClickListener(null);
            sendMagicIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Controls clickability only; the image is set separately by setMicBtnOpen.
     */
    public void setMicBtnEnable(boolean enable) {
        if (enable) {
            micIcon.setClickable(true);
            micIcon.setOnClickListener(this);
        } else {
            micIcon.setClickable(false);
            micIcon.setOnClickListener(null);
        }
    }

    public void setMicBtnOpen(boolean open) {
        if (open) {
            micIcon.setImageResource(R.drawable.icon_room_open_mic);
        } else {
            micIcon.setImageResource(R.drawable.icon_room_close_mic);
        }
    }

    /**
     * isEmpty true shows the plain queue icon, and false shows the not-empty variant.
     */
    public void setQueuingMicButtonBackground(boolean isEmpty) {
        micQueueIcon.setImageResource(isEmpty ? R.drawable.icon_room_mic_queue : R.drawable.icon_room_mic_queue_not_empty);
    }

    /**
     * open true selects icon_remote_mute_close and false selects icon_remote_mute_open.
     */
    public void setRemoteMuteOpen(boolean open) {
        if (open) {
            remoteMicIcon.setImageResource(R.drawable.icon_remote_mute_close);
        } else {
            remoteMicIcon.setImageResource(R.drawable.icon_remote_mute_open);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses the message tip and drops its pending hide so the Runnable does not fire after
        // detach; the unregister matches the register in onAttachedToWindow.
        dismissMessagePopup();
        messageIcon.removeCallbacks(this.hideMessageTipTask);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the normal gift icon that updateFirstChargeIcon may have swapped out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRechargeEvent(FirstChargeEvent firstChargeEvent) {
        sendGiftIcon.setImageResource(R.drawable.icon_room_send_gift);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecentContactChanged(List<RecentContact> changed) {
        // Refreshes the unread icon from the IM manager's total count, then posts the tip to a
        // later frame, where showMessageTip checks attachment again.
        setRoomMessageUnread(IMMessageManager.get().queryUnreadMsg());
        if (!CollectionUtils.isEmpty(changed)) {
            messageIcon.post(() -> showRecentContactTip(changed));
        }
    }

    public void setRoomMessageUnread(int count) {
        // Any positive count shows the income icon; zero or a negative count shows the plain one.
        messageIcon.setImageResource(count > 0 ? R.drawable.ic_room_message_income : R.drawable.ic_room_message);
    }

    public void showMicControls() {
        faceLayout.setVisibility(View.VISIBLE);
        micLayout.setVisibility(View.VISIBLE);
    }

    public void updateMicQueueVisibility() {
        // Super admins never see the queue icon.
        if (SuperAdminUtil.isSuperAdmin()) {
            micQueueIcon.setVisibility(GONE);
            return;
        }

        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without current room info the icon keeps whatever visibility it already had.
        if (roomInfo == null) {
            return;
        }
        // Shown when queuing or PK mode is on, but forced hidden in CP rooms and for non-managers
        // unless the room mode type is 1; for example, a non-manager with queuing on gets GONE in
        // mode type 2 but VISIBLE in mode type 1.
        boolean show = AvRoomDataManager.get().isQueuingMicro() || AvRoomDataManager.get().isOpenPKMode();
        if (AvRoomDataManager.get().isCpRoom() || (!AvRoomDataManager.get().isManager() && roomInfo.getRoomModeType() != 1)) {
            show = false;
        }
        micQueueIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
