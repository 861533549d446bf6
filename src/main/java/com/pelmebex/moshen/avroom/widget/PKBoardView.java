/*
 * Shows a two-team PK scoreboard for a room: red and blue scores, a minutes:seconds countdown, a
 * progress bar for red's share of the total, and up to four avatars per side. All data is read
 * from the PkModel and AvRoomDataManager singletons. refreshBoard switches the whole view between
 * a fighting layout and a pre-fight layout. EventBus events, received only while the view is
 * attached, push score updates and countdown ticks, and trigger a full refresh when time runs out.
 * Clicks on a team area either route a non-manager to a mic-queue request, or give a manager an
 * invite dialog whose picks go to PkModel.inviteInTeam. The begin button and PK-end notice go out
 * through an OnPKActionListener.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.event.PKDataUpdateEvent;
import com.pelmebex.core.room.pk.event.PKTimeFinishEvent;
import com.pelmebex.core.room.pk.event.PKTimeTickEvent;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.dialog.PKInviteDialog;
import com.pelmebex.moshen.avroom.dialog.PKScoreBoardDialog;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single onClick serves the left area, right area, begin button and root view. refreshBoard
 * decides which of them have this view as their listener, so each click reaches onClick only in
 * the state where it is wired.
 */
public class PKBoardView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private View leftTeamArea;
    private TextView redTeamScore;

    private View rightTeamArea;
    private TextView blueTeamScore;
    private TextView pkTimer;
    private ProgressBar scoreProgress;
    private ImageView beginButton;

    private CircleImageView redTeamMember1;
    private CircleImageView redTeamMember2;
    private CircleImageView redTeamMember3;
    private CircleImageView redTeamMember4;
    private CircleImageView addRedTeamMember;

    private CircleImageView blueTeamMember1;
    private CircleImageView blueTeamMember2;
    private CircleImageView blueTeamMember3;
    private CircleImageView blueTeamMember4;
    private CircleImageView addBlueTeamMember;

    /**
     * Optional: every use checks for null. Without a listener, queue requests, begin clicks and
     * the end-of-PK callback are silently dropped.
     */
    private OnPKActionListener actionListener;

    /**
     * Fixed avatar slots per team, in on-screen order, filled once in initViews.
     * refreshTeamMembers fills slot 0 first, so this order decides which circle shows which
     * member.
     */
    private final List<CircleImageView> redTeamAvatars = new ArrayList<>();
    private final List<CircleImageView> blueTeamAvatars = new ArrayList<>();

    public PKBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view and caches its children. refreshBoard runs last because
     * it touches nearly every cached view and would fail on any still unassigned.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_pk_board_view, this);
        rootView = findViewById(R.id.root_view);
        leftTeamArea = findViewById(R.id.fl_left);
        redTeamScore = (TextView) findViewById(R.id.tv_red_team_score);
        rightTeamArea = findViewById(R.id.fl_right);
        blueTeamScore = (TextView) findViewById(R.id.tv_blue_team_score);
        pkTimer = (TextView) findViewById(R.id.tv_pk_timer);
        scoreProgress = (ProgressBar) findViewById(R.id.pb_score);
        beginButton = (ImageView) findViewById(R.id.iv_pk_begin);
        redTeamMember1 = (CircleImageView) findViewById(R.id.civ_red_team_member_1);
        redTeamMember2 = (CircleImageView) findViewById(R.id.civ_red_team_member_2);
        redTeamMember3 = (CircleImageView) findViewById(R.id.civ_red_team_member_3);
        redTeamMember4 = (CircleImageView) findViewById(R.id.civ_red_team_member_4);
        addRedTeamMember = (CircleImageView) findViewById(R.id.iv_add_red_team_member);

        blueTeamMember1 = (CircleImageView) findViewById(R.id.civ_blue_team_member_1);
        blueTeamMember2 = (CircleImageView) findViewById(R.id.civ_blue_team_member_2);
        blueTeamMember3 = (CircleImageView) findViewById(R.id.civ_blue_team_member_3);
        blueTeamMember4 = (CircleImageView) findViewById(R.id.civ_blue_team_member_4);
        addBlueTeamMember = (CircleImageView) findViewById(R.id.iv_add_blue_team_member);

        redTeamAvatars.add(redTeamMember1);
        redTeamAvatars.add(redTeamMember2);
        redTeamAvatars.add(redTeamMember3);
        redTeamAvatars.add(redTeamMember4);

        blueTeamAvatars.add(blueTeamMember1);
        blueTeamAvatars.add(blueTeamMember2);
        blueTeamAvatars.add(blueTeamMember3);
        blueTeamAvatars.add(blueTeamMember4);
        refreshBoard();
    }

    /**
     * True when any PK member in the model carries the given team id. Before the PK this decides
     * whether a team still shows its add-member button; an empty member list gives false.
     */
    private boolean hasMemberInTeam(int teamId) {
        List<PKMemberInfo> members = PkModel.get().getPkMemberInfoList();
        for (PKMemberInfo info : members) {
            if (info.getTeamId() == teamId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides every avatar, then walks the model's member list in order. Each red or blue member
     * gets the next free slot of its team, and its avatar is loaded with Glide over the default
     * placeholder; members of any other team id are skipped. With members red, blue, red, red
     * slots 0 and 1 and blue slot 0 become visible.
     */
    public void refreshTeamMembers() {
        List<PKMemberInfo> members = PkModel.get().getPkMemberInfoList();

        for (CircleImageView imageView : redTeamAvatars) {
            imageView.setVisibility(GONE);
        }

        for (CircleImageView imageView : blueTeamAvatars) {
            imageView.setVisibility(GONE);
        }

        int redIndex = 0;
        int blueIndex = 0;

        for (int index=0; index<members.size(); index++) {
            PKMemberInfo info = members.get(index);
            if (info.getTeamId() == PKTeamInfo.TEAM_RED) {
                // A fifth member of one team ends the whole pass, not just that team: members
                // listed after it, of either colour, stay hidden.
                if (redIndex >= redTeamAvatars.size()) {
                    return;
                }
                redTeamAvatars.get(redIndex).setVisibility(VISIBLE);
                GlideApp.with(this)
                        .load(info.getUserInfo().getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .dontAnimate()
                        .into(redTeamAvatars.get(redIndex));
                redIndex++;
            } else if (members.get(index).getTeamId() == PKTeamInfo.TEAM_BLUE) {
                if (blueIndex >= blueTeamAvatars.size()) {
                    return;
                }
                blueTeamAvatars.get(blueIndex).setVisibility(VISIBLE);
                GlideApp.with(this)
                        .load(info.getUserInfo().getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .dontAnimate()
                        .into(blueTeamAvatars.get(blueIndex));
                blueIndex++;
            }
        }
    }

    /**
     * Rebuilds the board from the model for one of two states. While fighting it shows the
     * countdown and live scores, hides the add and begin buttons, disables the team areas and
     * makes the whole board open the score dialog. Otherwise it shows the not-started label,
     * offers add buttons for empty teams and re-wires the team areas. It also shows the begin
     * button only to managers and centres the progress bar.
     */
    public void refreshBoard() {
        if (PkModel.get().isFighting()) {
            long timestamp = PkModel.get().getCurPkInfo().getCurPkTimeUntilEnd();
            // Time left is split into minutes and seconds, two digits each: 125 becomes 02:05.
            pkTimer.setText(String.format(Locale.getDefault(), "%1$02d:%2$02d", timestamp  / 60, timestamp % 60));
            addRedTeamMember.setVisibility(GONE);
            addBlueTeamMember.setVisibility(GONE);
            beginButton.setVisibility(GONE);
            leftTeamArea.setOnClickListener(null);
            rightTeamArea.setOnClickListener(null);
            leftTeamArea.setClickable(false);
            rightTeamArea.setClickable(false);
            pkTimer.setOnClickListener(null);
            pkTimer.setClickable(false);
            rootView.setOnClickListener(this);
            refreshTeamMembers();
            // Team id 1 feeds the blue score and id 2 the red score. A team the model cannot find
            // leaves its label unchanged.
            PKTeamInfo blueTeamInfo = PkModel.get().findTeamByTeamId(1);
            if (blueTeamInfo != null) {
                blueTeamScore.setText(NumberFormatUtil.format(blueTeamInfo.getScore()));
            }

            PKTeamInfo redTeamInfo = PkModel.get().findTeamByTeamId(2);
            if (redTeamInfo != null) {
                redTeamScore.setText(NumberFormatUtil.format(redTeamInfo.getScore()));
            }

            // Progress is red's percentage of the combined score, truncated: red 1 and blue 2 give
            // 1/3*100 = 33. A total of zero or below centres the bar at 50.
            if (redTeamInfo != null && blueTeamInfo != null) {
                long total = redTeamInfo.getScore() + blueTeamInfo.getScore();
                if (total > 0) {
                    int scaled = (int) (((float) redTeamInfo.getScore() / (float) total) * 100);
                    scoreProgress.setProgress(scaled);
                } else {
                    scoreProgress.setProgress(50);
                }
            }
        } else {
            pkTimer.setText("未开始");

            // Team 2 is the red side: its add button shows only while nobody in the member list
            // belongs to it. Team 1 works the same way for blue.
            if (!hasMemberInTeam(2)) {
                addRedTeamMember.setVisibility(VISIBLE);
            } else {
                addRedTeamMember.setVisibility(GONE);
            }

            if (!hasMemberInTeam(1)) {
                addBlueTeamMember.setVisibility(VISIBLE);
            } else {
                addBlueTeamMember.setVisibility(GONE);
            }

            scoreProgress.setProgress(50);
            refreshTeamMembers();
            // Setting a listener makes the team areas clickable again, undoing setClickable(false)
            // from the fighting branch.
            leftTeamArea.setOnClickListener(this);
            rightTeamArea.setOnClickListener(this);

            if (AvRoomDataManager.get().isManager()) {
                beginButton.setVisibility(VISIBLE);
                beginButton.setOnClickListener(this);
            } else {
                    beginButton.setVisibility(GONE);
            }
            // Dropping the root listener stops the score dialog from opening outside a fight.
            rootView.setOnClickListener(null);

            RoomPkData curPkInfo = PkModel.get().getCurPkInfo();
            if (curPkInfo != null) {
                // Scores are zeroed only in the before and after states. Other non-fighting states
                // keep the last numbers shown.
                if (curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_BEFORE_PK || curPkInfo.getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
                    blueTeamScore.setText(NumberFormatUtil.format(0L));
                    redTeamScore.setText(NumberFormatUtil.format(0L));
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow. The @Subscribe methods below receive
        // events only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left area is the red side (team 2). A non-manager who is not queued, or who
            // finds the member list empty, is sent to the listener to request a mic. One already
            // queued while members exist gets a toast instead. Managers get the invite dialog.
            case R.id.fl_left: {
                if (!AvRoomDataManager.get().isManager()) {
                    if (PkModel.get().getPkMemberInfoList().isEmpty() || !AvRoomDataManager.get().myIsInQueue) {
                        //请求上麦
                        OnPKActionListener actionListener = this.actionListener;
                        if (actionListener != null) {
                            actionListener.onQueueRequest();
                        }

                    } else {
                        ToastUtils.show("您已经在排麦了~");
                    }
                    return;
                }
                // The dialog is built for team 2 and given the current member list.
                PKInviteDialog inviteDialog = new PKInviteDialog(getContext(), 2, PkModel.get().getPkMemberInfoList());
                inviteDialog.setOnSelectListener(new PKInviteDialog.OnMembersSelectedListener() {
                    @Override
                    public void onSelected(List<PKInviteDialog.SelectedMember> members) {
                        // Each selected person is put in team 2. An unselected person keeps the
                        // team found for them in the member list, except that a current red member
                        // is sent with group 0. Entries without an account are dropped before
                        // being added.
                        List<RoomPKInvitedUpMicMember> temp = new ArrayList<>();
                        //邀请上麦
                        for (PKInviteDialog.SelectedMember member : members) {
                            RoomPKInvitedUpMicMember invited = new RoomPKInvitedUpMicMember();
                            if (member.selected) {
                                invited.setGroupType(2);
                            } else {
                                if (TextUtils.isEmpty(member.account)) {
                                    invited.setGroupType(0);
                                } else {
                                    int teamId = PkModel.get().getTeamIdInPKMemberList(member.account);
                                    if (teamId == PKTeamInfo.TEAM_RED) {
                                        teamId = 0;
                                    }
                                    invited.setGroupType(teamId);
                                }
                            }
                            if (TextUtils.isEmpty(member.account)) {
                                continue;
                            }
                            invited.setUid(member.account);
                            invited.setNick(member.nick);
                            SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                            // The invitee's mic position is the key of the queue slot whose
                            // occupant has the same account. If several slots match, the last one
                            // wins; if none match, no position is set.
                            for (int index=0; index<mMicQueueMemberMap.size(); index++) {
                                int key = mMicQueueMemberMap.keyAt(index);
                                RoomQueueInfo info = mMicQueueMemberMap.get(key);
                                MicMemberInfo mMember = info.mChatRoomMember;
                                if (mMember != null) {
                                    if (mMember.getAccount().equals(member.account)) {
                                        invited.setPosition(key);
                                    }
                                }
                            }
                            temp.add(invited);
                        }
                        // Errors appear as a toast; the result itself is not used.
                        PkModel.get().inviteInTeam(temp)
                                .doOnError(e -> ToastUtils.show(e.getMessage()))
                                .subscribe();
                    }
                });
                inviteDialog.show();
                break;
            }
            // Mirror of the left case for the blue side (team 1): managers invite into team 1. A
            // non-manager already queued while members exist gets no feedback.
            case R.id.fl_right: {
                if (!AvRoomDataManager.get().isManager()) {
                    if (PkModel.get().getPkMemberInfoList().isEmpty() || !AvRoomDataManager.get().myIsInQueue) {
                        //请求上麦
                        OnPKActionListener actionListener = this.actionListener;
                        if (actionListener != null) {
                            actionListener.onQueueRequest();
                        }
                    }
                    return;
                }
                PKInviteDialog inviteDialog = new PKInviteDialog(getContext(), 1, PkModel.get().getPkMemberInfoList());
                inviteDialog.setOnSelectListener(members -> {
                    List<RoomPKInvitedUpMicMember> temp = new ArrayList<>();
                    //邀请上麦
                    for (PKInviteDialog.SelectedMember member : members) {
                        // Unlike the left side, empty accounts are skipped before any group type
                        // is worked out.
                        if (TextUtils.isEmpty(member.account)) {
                            continue;
                        }
                        RoomPKInvitedUpMicMember invited = new RoomPKInvitedUpMicMember();
                        if (member.selected) {
                            invited.setGroupType(1);
                        } else {
                            // An unselected current blue member is sent with group 0. Anyone else
                            // keeps the team id looked up from the member list.
                            int teamId = PkModel.get().getTeamIdInPKMemberList(member.account);
                            if (teamId == PKTeamInfo.TEAM_BLUE) {
                                teamId = 0;
                            }
                            invited.setGroupType(teamId);
                        }
                        invited.setUid(member.account);
                        invited.setNick(member.nick);
                        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
                        for (int index=0; index<mMicQueueMemberMap.size(); index++) {
                            int key = mMicQueueMemberMap.keyAt(index);
                            RoomQueueInfo info = mMicQueueMemberMap.get(key);
                            MicMemberInfo mMember = info.mChatRoomMember;
                            if (mMember != null) {
                                if (mMember.getAccount().equals(member.account)) {
                                    invited.setPosition(key);
                                }
                            }
                        }
                        temp.add(invited);
                    }
                    PkModel.get().inviteInTeam(temp)
                            .doOnError(e -> ToastUtils.show(e.getMessage()))
                            .subscribe();
                });
                inviteDialog.show();
                break;
            }
            case R.id.iv_pk_begin:
                OnPKActionListener actionListener = this.actionListener;
                if (actionListener != null) {
                    actionListener.onBeginPk();
                }
                break;
            // The root view has this listener only while fighting. The check is repeated so that a
            // click arriving after the fight ends opens nothing.
            case R.id.root_view:
                if (PkModel.get().isFighting()) {
                    PKScoreBoardDialog scoreBoardDialog = new PKScoreBoardDialog(getContext());
                    scoreBoardDialog.show();
                }
                break;
                default:
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates scores and the progress bar in place during a fight, without a full refresh, then
     * reacts to end states. It returns at once when there is no current PK data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKDataUpdateEvent(PKDataUpdateEvent event) {
        if (PkModel.get().getCurPkInfo() == null) {
            return;
        }
        if (PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
            PKTeamInfo blueTeamInfo = PkModel.get().findTeamByTeamId(1);
            if (blueTeamInfo != null) {
                blueTeamScore.setText(NumberFormatUtil.format(blueTeamInfo.getScore()));
            }
            PKTeamInfo redTeamInfo = PkModel.get().findTeamByTeamId(2);
            if (redTeamInfo != null) {
                redTeamScore.setText(NumberFormatUtil.format(redTeamInfo.getScore()));
            }
            // The bar shows red's share when both scores are positive (red 30, blue 70 gives 30)
            // and 50 when both are zero. When both are negative it uses blue over the negative
            // total, so red -10 and blue -30 give -30/-40*100 = 75. With mixed signs it is pinned
            // to 100 if red is positive, and to 0 otherwise.
            if (redTeamInfo != null && blueTeamInfo != null) {
                long total = redTeamInfo.getScore() + blueTeamInfo.getScore();
                if (redTeamInfo.getScore() > 0 && blueTeamInfo.getScore() > 0) {
                    int scaled = (int) (((float) redTeamInfo.getScore() / (float) total) * 100);
                    scoreProgress.setProgress(scaled);
                } else if (redTeamInfo.getScore() == 0 && blueTeamInfo.getScore() == 0) {
                    scoreProgress.setProgress(50);
                } else if (redTeamInfo.getScore() < 0 && blueTeamInfo.getScore() < 0) {
                    int scaled = (int) (((float) blueTeamInfo.getScore() / (float) total) * 100);
                    scoreProgress.setProgress(scaled);
                } else {
                    if (redTeamInfo.getScore() > 0) {
                        scoreProgress.setProgress(100);
                    } else {
                        scoreProgress.setProgress(0);
                    }
                }
            }
        }

        // When the PK has ended, the listener is told and both scores reset to zero; a PK stopped
        // early only resets the scores. Each check reads the status afresh after the in-PK block.
        if (PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
            if (actionListener != null) {
                actionListener.onPkEnded();
            }
            blueTeamScore.setText(NumberFormatUtil.format(0L));
            redTeamScore.setText(NumberFormatUtil.format(0L));
        }

        if (PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_TERMINAL_PK_BEFORE_END) {
            blueTeamScore.setText(NumberFormatUtil.format(0L));
            redTeamScore.setText(NumberFormatUtil.format(0L));
        }
    }

    /**
     * When the countdown expires the whole board is rebuilt. This switches it to the pre-fight
     * layout once the model no longer reports fighting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKTimeFinishEvent(PKTimeFinishEvent event) {
        refreshBoard();
    }

    /**
     * Each tick changes only the timer text, split into minutes and seconds as in refreshBoard.
     * Ticks with no current PK data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKTimeTickEvent(PKTimeTickEvent event) {
        if (PkModel.get().getCurPkInfo() == null) {
            return;
        }
        long timestamp = PkModel.get().getCurPkInfo().getCurPkTimeUntilEnd();
        pkTimer.setText(String.format("%1$02d:%2$02d", timestamp  / 60, timestamp % 60));
    }

    /**
     * Replaces any previous listener; null turns every callback off.
     */
    public void setOnActionListener(OnPKActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Host callbacks. onQueueRequest fires when a non-manager taps a team area to get on the mic,
     * onBeginPk comes from the begin button, and onPkEnded fires when a data update reports the
     * after-PK status.
     */
    public interface OnPKActionListener {
        void onQueueRequest();
        void onPkEnded();
        void onBeginPk();
    }
}
