/*
 * Shows a live scoreboard for a running PK: vote mode, remaining time, each team's score with a
 * red-versus-blue progress bar, up to four avatars per team, and a restart button for room
 * managers. onCreate binds the views and calls init, which reads the current PK from PkModel and
 * draws the first state. Between onStart and onStop the dialog listens to EventBus for data
 * updates and timer ticks, and to the chat-room event stream, redrawing from PkModel each time. It
 * dismisses itself once PkModel has no PK or the PK leaves its running state.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.PKTeamMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.event.PKDataUpdateEvent;
import com.pelmebex.core.room.pk.event.PKTimeFinishEvent;
import com.pelmebex.core.room.pk.event.PKTimeTickEvent;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:PK打分详情
 *
 */
public class PKScoreBoardDialog extends BaseDialog2 {

    /**
     * Latest PK snapshot; init, updateTimer and onRoomEvent each re-read it from PkModel instead
     * of keeping it from construction.
     */
    private RoomPkData curPkData;

    private TextView modeText;
    private ProgressBar progressBar;
    private TextView redScoreText;
    private TextView blueScoreText;
    private TextView timerText;
    private View closeButton;
    private TextView restartButton;

    private CircleImageView redAvatar1;
    private CircleImageView redAvatar2;
    private CircleImageView redAvatar3;
    private CircleImageView redAvatar4;
    private CircleImageView blueAvatar1;
    private CircleImageView blueAvatar2;
    private CircleImageView blueAvatar3;
    private CircleImageView blueAvatar4;

    /**
     * Filled in slot order in onCreate, so index i shows the i-th member of the team.
     */
    private final List<CircleImageView> redAvatars = new ArrayList<>();
    private final List<CircleImageView> blueAvatars = new ArrayList<>();

    public PKScoreBoardDialog(Context context) {
        super(context, R.style.easy_dialog_style);
    }

    /**
     * Returns the member list entry whose user-info uid, turned into a string, equals uid. Entries
     * without user info are skipped, and null means no match.
     */
    private PKMemberInfo findMemberInfoByUid(String uid) {
        for (PKMemberInfo i : PkModel.get().getPkMemberInfoList()) {
            if (i.getUserInfo() != null && String.valueOf(i.getUserInfo().getUid()).equals(uid)) {
                return i;
            }
        }
        return null;
    }


    private void onCloseClick(View v) {
        dismiss();
    }

    private void init() {

        closeButton.setOnClickListener(this::onCloseClick);
        // With no current PK, init stops after wiring the close button, and the rest of the board
        // stays as inflated.
        curPkData = PkModel.get().getCurPkInfo();
        if (curPkData == null) {
            return;
        }
        //PK模式
        if (curPkData.getVoteMode() == PkModel.PK_VOTE_MODE_GIFT_VALUE) {
            modeText.setText(this.getContext().getResources().getString(R.string.vote_type_gift_value));
        } else if (curPkData.getVoteMode() == PkModel.PK_VOTE_MODE_PEOPLE_COUNT) {
            modeText.setText(this.getContext().getResources().getString(R.string.vote_type_gift_member));
        }

        // Team 2 is red and team 1 is blue. A null team leaves all of its avatar slots hidden.
        PKTeamInfo red = PkModel.get().findTeamByTeamId(2);
        // Slot i is shown only when the team has an i-th member. Members past the fourth get no
        // slot, and a member with no matching info keeps a visible slot with no avatar loaded.
        for (int i = 0; i < redAvatars.size(); ++i) {
            if (red != null && i < red.getTeamMembers().size()) {
                redAvatars.get(i).setVisibility(View.VISIBLE);
                PKMemberInfo mi = findMemberInfoByUid(red.getTeamMembers().get(i).getUid());
                if (mi != null && mi.getUserInfo() != null) {
                    GlideApp.with(redAvatars.get(i))
                            .load(mi.getUserInfo().getAvatar())
                            .placeholder(R.drawable.default_avatar)
                            .dontAnimate()
                            .into(redAvatars.get(i));
                }
            } else {
                redAvatars.get(i).setVisibility(View.GONE);
            }
        }


        // Team 1 fills the blue slots the same way.
        PKTeamInfo blue = PkModel.get().findTeamByTeamId(1);
        for (int i = 0; i < blueAvatars.size(); ++i) {
            if (blue != null && i < blue.getTeamMembers().size()) {
                blueAvatars.get(i).setVisibility(View.VISIBLE);
                PKMemberInfo mi = findMemberInfoByUid(blue.getTeamMembers().get(i).getUid());
                if (mi != null && mi.getUserInfo() != null) {
                    GlideApp.with(blueAvatars.get(i))
                            .load(mi.getUserInfo().getAvatar())
                            .placeholder(R.drawable.default_avatar)
                            .dontAnimate()
                            .into(blueAvatars.get(i));
                }
            } else {
                blueAvatars.get(i).setVisibility(View.GONE);
            }
        }

        //显示重新开始按钮，仅管理员且不是超级管理员
        if (AvRoomDataManager.get().isManager() && !SuperAdminUtil.isSuperAdmin()) {
            restartButton.setVisibility(View.VISIBLE);

            //点击重新开始事件
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current PK is re-read at tap time, since it may have ended or vanished
                    // after the dialog opened; either case shows a toast and closes instead of
                    // asking.
                    if (PkModel.get().getCurPkInfo() == null) {
                        showToast("PK已经不在");
                        dismiss();
                    } else {
                        //PK状态3为已结束
                        if (PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
                            showToast("PK已经结束");
                            dismiss();
                        } else {
                            OkCancelDialog okCancelDialog = new OkCancelDialog(getContext());
                            okCancelDialog.setMessage("重新开始将会提前结束本次PK\n确认重新开始吗?");
                            okCancelDialog.setListener(new OkCancelDialog.OkCancelListener() {
                                @Override
                                public void onOk() {
                                    // toPKAgain is subscribed only after confirmation. Success
                                    // closes the board and logs a statistics event; an error shows
                                    // its message and leaves the board open.
                                    PkModel.get()
                                            .toPKAgain()
                                            .subscribe(new SingleObserver<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    dismiss();
                                                    StatisticManager.Instance().onEvent(getContext(),
                                                            "room_restart_pk",
                                                            "重新开始",
                                                            null);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    showToast(e.getMessage());
                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    // The request joins the composite created in
                                                    // onStart, so onStop disposes it if it is still in
                                                    // flight.
                                                    dispose.add(d);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling only closes the dialog.
                                }
                            });
                            okCancelDialog.show();
                        }
                    }
                }

            });

        } else {
            restartButton.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so the button has no restart action for
            // non-managers.
            restartButton.setOnClickListener(null);
        }

        // Initial draw: the timer first, then the scores through the event handler with a null
        // event, which the handler never reads.
        updateTimer();
        onPKDataUpdateEvent(null);
    }

    /**
     * Only PK_INFO_UPDATE matters here. The board closes when the refreshed PK is before or after
     * its running phase, and stays open when PkModel has no PK.
     */
    private void onRoomEvent(RoomEvent event) {
        if (event.getEvent() == RoomEvent.PK_INFO_UPDATE) {
            curPkData = PkModel.get().getCurPkInfo();
            if (curPkData != null) {
                if (curPkData.getPkStatus() == RoomPkData.PK_STATUS_BEFORE_PK
                        || curPkData.getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
                    dismiss();
                }
            }
        }

    }

    private void updateTimer() {
        curPkData = PkModel.get().getCurPkInfo();
        if (curPkData == null) {
            return;
        }
        // Splits the remaining value into two-digit minutes and seconds; for example, 125 gives
        // 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05.
        long untilEnd = curPkData.getCurPkTimeUntilEnd();
        String str = String.format("%1$02d:%2$02d", untilEnd / 60, untilEnd % 60);
        timerText.setText(str);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pk_score_board);
        modeText = findViewById(R.id.tv_pk_vote_mode);
        closeButton = findViewById(R.id.tv_close);
        progressBar = findViewById(R.id.pb_score);
        redScoreText = findViewById(R.id.tv_red_team_score);
        blueScoreText = findViewById(R.id.tv_blue_team_score);
        timerText = findViewById(R.id.tv_pk_timer);
        restartButton = findViewById(R.id.tv_restart);

        redAvatar1 = findViewById(R.id.iv_red_avatar_1);
        redAvatar2 = findViewById(R.id.iv_red_avatar_2);
        redAvatar3 = findViewById(R.id.iv_red_avatar_3);
        redAvatar4 = findViewById(R.id.iv_red_avatar_4);
        blueAvatar1 = findViewById(R.id.iv_blue_avatar_1);
        blueAvatar2 = findViewById(R.id.iv_blue_avatar_2);
        blueAvatar3 = findViewById(R.id.iv_blue_avatar_3);
        blueAvatar4 = findViewById(R.id.iv_blue_avatar_4);

        redAvatars.add(redAvatar1);
        redAvatars.add(redAvatar2);
        redAvatars.add(redAvatar3);
        redAvatars.add(redAvatar4);

        blueAvatars.add(blueAvatar1);
        blueAvatars.add(blueAvatar2);
        blueAvatars.add(blueAvatar3);
        blueAvatars.add(blueAvatar4);

        // init runs once, after the views exist and both avatar lists are filled.
        init();
    }


    /**
     * Holds the chat-room subscription and any restart request. It is replaced in each onStart
     * because a disposed CompositeDisposable immediately disposes anything added to it later.
     */
    private CompositeDisposable dispose;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKDataUpdateEvent(PKDataUpdateEvent event) {
        // No PK, or a finished PK, closes the board; otherwise the scores are redrawn only when
        // both teams exist.
        if (PkModel.get().getCurPkInfo() == null || PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
            dismiss();
        } else {
            PKTeamInfo red = PkModel.get().findTeamByTeamId(2);
            PKTeamInfo blue = PkModel.get().findTeamByTeamId(1);
            if (red != null && blue != null) {
                // The bar shows red's share of the total as a truncated percentage: red 1 and blue
                // 3 give 0.25 * 100 = 25, and red 2 and blue 1 give 66. With a zero total the bar
                // sits at 50 and the score texts keep their previous values.
                long totalScore = red.getScore() + blue.getScore();
                if (totalScore > 0) {
                    redScoreText.setText(NumberFormatUtil.format(red.getScore()));
                    blueScoreText.setText(NumberFormatUtil.format(blue.getScore()));
                    int process = (int) ((red.getScore() / (float) totalScore) * 100);
                    progressBar.setProgress(process);
                } else {
                    progressBar.setProgress(50);
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKTimeFinishEvent(PKTimeFinishEvent event) {
        // Shows zero directly instead of reading the remaining time from PkModel.
        timerText.setText("00:00");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKTimeTickEvent(PKTimeTickEvent event) {
        // Each tick re-reads the remaining time from PkModel; nothing from the event itself is
        // used.
        updateTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit event delivery to the time the dialog
        // is started, and the MAIN thread mode lets the handlers touch views.
        EventBus.getDefault().register(this);
        dispose = new CompositeDisposable();
        //监听聊天室事件
        dispose.add(
                IMNetEaseManager.get()
                        .getChatRoomEventObservable()
                        .subscribe(this::onRoomEvent)
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Ends the chat-room subscription and any pending restart request together.
        dispose.dispose();
    }


}
