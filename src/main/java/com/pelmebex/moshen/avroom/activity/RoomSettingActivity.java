/*
 * Room settings screen where each row toggles one mode. The click reads the current state, from
 * the cached room or, for queued mic, from AvRoomDataManager, and asks the presenter for the
 * opposite. The presenter answers through RoomSettingsView methods whose names do not match their
 * meaning here; the comments on each say what each one reports. Successes either redraw from the
 * room passed in or reload the room from the server, and failures show the message. onCreate draws
 * the cached room first and then requests a fresh copy.
 */
package com.pelmebex.moshen.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;
import com.pelmebex.core.room.bean.SingleRoomSortInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.presenter.RoomSettingPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.room.view.RoomSettingsView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * Settings of the current room for its owner and admins: the title, pure mode, queued mic mode,
 * leave mode and the black list. Each switch asks the server through RoomSettingPresenter; the
 * screen redraws from the room info once the server agrees.
 */
@PresenterClass(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<RoomSettingsView, RoomSettingPresenter> implements RoomSettingsView {
    private TextView nameView;
    private TextView pureModeView;
    private TextView leaveModeView;
    private TextView queuingView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        initWhiteTitleBar(getString(R.string.room_setting));
        nameView = findViewById(R.id.tv_room_name);
        pureModeView = findViewById(R.id.tv_room_pure_mode);
        leaveModeView = findViewById(R.id.tv_leave_mode);
        queuingView = findViewById(R.id.tv_queuing_micro_mode);
        findViewById(R.id.room_pure_mode_layout).setOnClickListener(v -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // With no current room the tap is ignored; the queued mic row does not make this
            // check.
            if (roomInfo == null) return;
            if (roomInfo.isPureMode()) {
                getMvpPresenter().disablePureMode();
            } else {
                getMvpPresenter().enablePureMode();
            }
        });
        findViewById(R.id.queuing_micro_mode_layout).setOnClickListener(v -> {
            if (AvRoomDataManager.get().isQueuingMicro()) {
                getMvpPresenter().closeQueuingMic();
            } else {
                getMvpPresenter().openQueuingMic();
            }
        });
        findViewById(R.id.leave_mode_layout).setOnClickListener(v -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) return;
            if (roomInfo.isLeaveMode()) {
                // Both leave-mode calls pass the room owner's uid from the cached room.
                getMvpPresenter().closeLeaveMode(roomInfo.getUid());
            } else {
                getMvpPresenter().openLeaveMode(roomInfo.getUid());
            }
        });
        findViewById(R.id.black_layout).setOnClickListener(v -> RoomBlackListActivity.start(this));
        // Without a current room, the labels keep their layout text and nothing is requested.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            showRoom(roomInfo);
            getMvpPresenter().loadRoomInfo(roomInfo.getUid());
        }
    }

    private void showRoom(RoomInfo roomInfo) {
        nameView.setText(roomInfo.getTitle());
        pureModeView.setText(roomInfo.isPureMode() ? "纯净模式：开" : "纯净模式：关");
        leaveModeView.setText(roomInfo.isLeaveMode() ? "离开模式：开" : "离开模式：关");
        // The queued mic state comes from AvRoomDataManager, not from the room passed in, so it
        // shows the manager's state even when a fresh room is drawn.
        queuingView.setText(AvRoomDataManager.get().isQueuingMicro() ? "排麦模式：开" : "排麦模式：关");
    }

    private void refreshRoom() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            getMvpPresenter().loadRoomInfo(roomInfo.getUid());
        }
    }

    @Override
    public void onRoomLoaded(RoomInfo roomInfo) {
        // The loaded room is only drawn; unlike onRoomRemoved, it does not replace
        // AvRoomDataManager's cached room.
        if (roomInfo != null) {
            showRoom(roomInfo);
        }
    }

    /** Pure mode saved. */
    @Override
    public void onRoomRemoved(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // The cached room is replaced so the next pure-mode tap reads the saved state and
            // toggles the right way.
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            showRoom(roomInfo);
        }
    }

    /** Pure mode or tags refused. */
    @Override
    public void onPasswordError(String message) {
        toast(message);
    }

    /** Leave mode opened. */
    @Override
    public void showLoading() {
        // Leave-mode success reloads the room instead of trusting local state, and the redraw
        // follows in onRoomLoaded.
        refreshRoom();
    }

    /** Leave mode could not be opened. */
    @Override
    public void onCreateResult(String message) {
        toast(message);
    }

    /** Leave mode closed. */
    @Override
    public void onSaveDone() {
        refreshRoom();
    }

    /** Leave mode could not be closed. */
    @Override
    public void onNameError(String message) {
        toast(message);
    }

    /** Queued mic mode switched. */
    @Override
    public void onEmpty() {
        // Reloads the room so the redraw also picks up the manager's queued mic state.
        refreshRoom();
    }

    /** Queued mic mode could not be switched. */
    @Override
    public void onSearchResult(String message) {
        toast(message);
    }

    /** The sort list could not be loaded. */
    @Override
    public void onTagChanged(String message) {
        toast(message);
    }

    @Override
    public void showSettingTabs(List<RoomSettingTabInfo> roomSettingTabInfos) {
        // This screen offers no tag picker; the room's own tag stays.
    }

    @Override
    public void showSortList(List<SingleRoomSortInfo> singleRoomSortInfos) {
        // The sort list belongs to single-anchor rooms and is not offered here.
    }
}
