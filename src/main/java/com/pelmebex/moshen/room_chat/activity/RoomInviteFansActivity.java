/*
 * Shows how many fans will be reminded and how many invites remain today, and lets the user send
 * one reminder to everyone who favourited the current voice room. onCreate loads the current
 * counts through RoomInviteFansModel and renders them with updateInviteInfo. A tap on the confirm
 * button records a statistic, sends the invite, and renders the returned counts with
 * showInviteInfo. Both renderers set the button state from the same two values, remaining times
 * and wait interval, and start an InviteCountDownTimer on the confirm button while a wait is
 * pending. The activity closes when its root view is tapped or a RootViewClickEvent arrives.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInviteFansInfo;
import com.pelmebex.core.room.model.RoomInviteFansModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.events.RootViewClickEvent;
import com.pelmebex.moshen.invitetimer.InviteCountDownTimer;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房邀请粉丝
 */

public class RoomInviteFansActivity extends BaseActivity {
    @BindView(R.id.tv_invite_fans_count)
    TextView tvInviteFansCount;
    @BindView(R.id.tv_invite_fans_times)
    TextView tvInviteFansTimes;
    @BindView(R.id.tv_invite_fans_confirm)
    TextView tvInviteFansConfirm;

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * Holds at most one running timer; startCountDown replaces it, cancelCountDown clears it, and
     * onDestroy cancels it.
     */
    private InviteCountDownTimer countDownTimer;

    /**
     * Renders the counts returned after an invite, in four cases. If interval > 0 and times > 0,
     * it starts the wait and confirms the invite was sent. If interval > 0 and times is 0, it
     * stops any timer and shows the exhausted state. If interval is 0, it enables the button when
     * times remain and otherwise shows the exhausted state. The listener attached earlier by
     * updateInviteInfo is kept; only clickability changes here.
     */
    private void showInviteInfo(RoomInviteFansInfo info) throws Exception {
        tvInviteFansCount.setText(Html.fromHtml("确认邀请后会给收藏该房间的" + "<font color=#FFBC52 font-size=12dp>"
                + info.getFansNum() + "</font>位用户发送提醒"));
        tvInviteFansTimes.setText(Html.fromHtml("今日剩余" + "<font color=#7662FE font-size=18dp>"
                + info.getInviteTimes() + "</font>次"));

        // The normal background is restored first, so each branch only has to replace it for the
        // exhausted state.
        tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_confirm_normal));
        if (info.getInviteInterval() > 0) {
            tvInviteFansConfirm.setClickable(false);
            if (info.getInviteTimes() > 0) {
                startCountDown(info.getInviteInterval());
                ToastUtils.showToast("邀请已发出");
            } else {
                cancelCountDown();
                tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_cancel));
                tvInviteFansConfirm.setText("今日次数已用完");
            }
        } else {
            if (info.getInviteTimes() > 0) {
                tvInviteFansConfirm.setClickable(true);
                tvInviteFansConfirm.setText("确认邀请");
            } else {
                tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_cancel));
                tvInviteFansConfirm.setText("今日次数已用完");
                tvInviteFansConfirm.setClickable(false);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void inviteFans() {
        // Without a current room there is no uid to send the invite for, so the tap does nothing.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        // Sends the invite for the current room's uid. On failure the error message is toasted; on
        // success the returned counts replace the ones shown.
        RoomInviteFansModel.INSTANCE
                .setRoomInviteFans(AvRoomDataManager.get().mCurrentRoomInfo.getUid())
                .doOnError(e -> {
                    ToastUtils.showToast(e.getMessage());
                })
                .subscribe(info -> showInviteInfo(info));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomInviteFansActivity.class);
        context.startActivity(intent);
    }

    /**
     * Converts the interval from seconds to milliseconds and ticks once per second, so an interval
     * of 30 gives a 30000 ms timer. Any previous timer is cancelled first so two timers never
     * drive the same button.
     */
    private void startCountDown(long time) {
        cancelCountDown();

        countDownTimer = new InviteCountDownTimer(this, tvInviteFansConfirm,
                time * 1000, 1000);
        countDownTimer.start();

    }

    /**
     * Does nothing when no timer exists.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Used when the initial load fails, since the page then has nothing valid to show.
     */
    private void showErrorAndExit(String message) {
        ToastUtils.showErrorToast(message);
        finish();
    }

    @SuppressLint("CheckResult")
    private void loadInviteInfo() {
        // With no current room the request is skipped and the text views keep their layout
        // defaults.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        RoomInviteFansModel.INSTANCE
                .getRoomInviteFans(AvRoomDataManager.get().mCurrentRoomInfo.getUid())
                .doOnError(e -> onLoadError(e))
                .subscribe(info -> updateInviteInfo(info));
    }

    private void onLoadError(Throwable e) throws Exception {
        showErrorAndExit(e.getMessage());
    }

    /**
     * Renders the initial info. The click listener is attached only here, and only when invites
     * remain.
     */
    private void updateInviteInfo(RoomInviteFansInfo info) throws Exception {
        tvInviteFansCount.setText(Html.fromHtml("确认邀请后会给收藏该房间的共"
                + "<font color=#FFBC52 font-size=12dp>"
                + info.getFansNum() + "</font>位用户发送提醒"));
        tvInviteFansTimes.setText(Html.fromHtml("今日剩余" + "<font color=#7662FE font-size=18dp>"
                + info.getInviteTimes() + "</font>次"));

        tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_confirm_normal));
        // When a wait is pending, the listener is attached before the button is disabled.
        // setOnClickListener makes a view clickable, so the setClickable(false) below must come
        // after it, or the button would accept taps during the countdown.
        if (info.getInviteInterval() > 0) {
            if (info.getInviteTimes() > 0) {
                tvInviteFansConfirm.setOnClickListener(v -> onInviteClicked(v));
                startCountDown(info.getInviteInterval());
            } else {
                tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_cancel));
                tvInviteFansConfirm.setText("今日次数已用完");
            }
            tvInviteFansConfirm.setClickable(false);
        } else {
            if (info.getInviteTimes() <= 0) {
                tvInviteFansConfirm.setBackground(getResources().getDrawable(R.drawable.bg_common_cancel));
                tvInviteFansConfirm.setText("今日次数已用完");
                tvInviteFansConfirm.setClickable(false);
            } else {
                tvInviteFansConfirm.setClickable(true);
                tvInviteFansConfirm.setText("确认邀请");
                tvInviteFansConfirm.setOnClickListener(v -> onInviteClicked(v));
            }
        }
    }

    /**
     * Records the analytics event before sending, so a tap is counted even if the request then
     * fails.
     */
    private void onInviteClicked(View v) {
        StatisticManager.Instance().onEvent("room_invitefans", "语音房邀请粉丝");
        inviteFans();
    }

    @SuppressLint("CheckResult")
    public void init() {
        loadInviteInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and bindings must exist before init, because the load result writes
        // into the bound text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite_fans);
        ButterKnife.bind(this);
        init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates the confirm button once the activity is gone.
        cancelCountDown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(RootViewClickEvent data) {
        onViewClicked();
    }

    @OnClick({R.id.root_view})
    public void onViewClicked() {
        finish();
    }
}
