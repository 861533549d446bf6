/*
 * Invite-only room screen. InviteFriendFragment is hosted in a container given a generated id. The
 * fragment reports ticks over EventBus, and they collect in selectedUids. Pressing the title text
 * sends each selected friend a room-sharing message, then saves the current room with the limit
 * "isInvite". This activity is registered on EventBus from init until onDestroy.
 */
package com.pelmebex.moshen.avroom.activity;

import android.view.View;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.share.bean.SessionType;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.InviteFriendFragment;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityCpRoomInviteBinding;
import com.pelmebex.moshen.publicchat.event.AitFriendEvent;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes the current room invite-only: the owner ticks friends in the list, and inviting sends each
 * of them the room card and switches the room's limit to "isInvite".
 */
@LayoutId(R.layout.activity_cp_room_invite)
public class CpRoomInviteActivity extends BaseBindingActivity<ActivityCpRoomInviteBinding> {
    /**
     * Insertion order decides the order in which invites are sent; ticking the same friend twice
     * keeps one entry.
     */
    private final Set<String> selectedUids = new LinkedHashSet<>();

    @Override
    protected void init() {
        mBinding.titleBar.setTitle("仅邀请进入");
        mBinding.tvTitle.setText("邀请");
        // The container gets a fresh id before the fragment transaction targets it.
        mBinding.flContainer.setId(View.generateViewId());
        getSupportFragmentManager().beginTransaction()
                .add(mBinding.flContainer.getId(), new InviteFriendFragment())
                .commitAllowingStateLoss();
        mBinding.tvTitle.setOnClickListener(v -> invite());
        // Registered after the fragment is added, so events reach this activity from the first
        // tick on.
        EventBus.getDefault().register(this);
    }

    /** The friend list reports each tick ("0") and untick ("1"). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendSelected(AitFriendEvent event) {
        if ("0".equals(event.getType())) {
            selectedUids.add(event.getUid());
        } else {
            // Any type other than "0" counts as an untick; removing a friend who was never ticked
            // does nothing.
            selectedUids.remove(event.getUid());
        }
    }

    private void invite() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room it returns silently, sending no invites and changing nothing.
        if (roomInfo == null) {
            return;
        }
        if (selectedUids.isEmpty()) {
            toast("请选择要邀请的好友");
            return;
        }
        // The room cards go out before the room update, so they are already sent even if the
        // update below fails.
        for (String uid : selectedUids) {
            IMNetEaseManager.get().sendSharingRoomMessage(SessionType.P2P, uid);
        }
        // Apart from the fourth argument, which is passed as "", and the limit "isInvite", every
        // field is copied from the current room.
        new RoomSettingModel().updateRoomInfo(roomInfo.title, roomInfo.getRoomDesc(), roomInfo.getIntroduction(),
                "", roomInfo.getRoomTag(), roomInfo.tagId,
                AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), roomInfo.isHasAnimationEffect(),
                roomInfo.getAudioQuality(), "isInvite", roomInfo.isPureMode(), roomInfo.getType(), roomInfo.getMgId())
                .subscribe(new DontWarnObserver<RoomInfo>() {
                    @Override
                    public void accept(RoomInfo data, String msg) {
                        super.accept(data, msg);
                        // A null message means success: the default toast shows and the screen
                        // closes. Otherwise the server's message shows and the user can retry.
                        toast(msg != null ? msg : "邀请已发送");
                        if (msg == null) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
