/*
 * Team chat screen built on the NIM MessageFragment. It filters loaded messages, refuses sending
 * unless the attached team reports isMyTeam, and disables the input buttons on resume when the
 * current user is muted in this session's team. Image and audio actions arrive as EventBus events
 * on the main thread and trigger a runtime permission request through RxPermissions. The event's
 * success callback runs only when that request reports a grant. The host must call setTeam before
 * any message can be sent.
 */
package com.pelmebex.moshen.team.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.IMMessageManager;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.input.NimAudioChatEvent;
import com.netease.nim.uikit.business.session.module.input.NimImageActionEvent;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊界面
 */
public class TeamMessageFragment extends MessageFragment {
    private Team team;
    /**
     * Created in onActivityCreated; checkPermission must not be called before then.
     */
    private RxPermissions permissionRequester;

    /**
     * Runs the event's success consumer only when the combined grant is true; otherwise a toast
     * asks the user to try again and the action is dropped.
     */
    private void handleImagePermission(NimImageActionEvent event, Boolean enable) throws Exception {
        if (enable) {
            event.getSuccess().accept(enable);
        } else {
            ToastUtils.showMessage(getString(R.string.ask_again));
        }
    }

    /**
     * Same grant handling as the image case, applied to audio recording.
     */
    private void handleAudioPermission(NimAudioChatEvent event, Boolean enable) throws Exception {
        if(enable) {
            event.getSuccess().accept(enable);
        } else {
            ToastUtils.showMessage(getString(R.string.ask_again));
        }
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> checkPermission(String... permissions) {
        return permissionRequester.request(permissions);
    }

    @Override
    public List<IMMessage> filterLoadedMessage(List<IMMessage> messages) {
        // A null list is returned as is rather than being passed to the filter.
        return messages != null ? IMMessageManager.filterMessage(messages) : messages;
    }

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {

        // With no team set yet, sending is refused and the toast is shown, the same as for a team
        // whose isMyTeam is false.
        if (team != null) {
            if (team.isMyTeam()) return true;
        }

        ToastUtils.showStringRes(R.string.team_send_message_not_allow);
        return false;
    }

    public MessageListPanelEx getMessageListPanel() {
        return messageListPanel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        permissionRequester = new RxPermissions(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onNimAudioChatEvent(NimAudioChatEvent event) {
        // Audio needs both storage write and microphone access before the event's callback runs.
        checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(aBoolean -> handleAudioPermission(event, aBoolean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onNimImageActionEvent(NimImageActionEvent event) {
        checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(aBoolean -> handleImagePermission(event, aBoolean));
    }

    @Override
    public void onResume() {
        super.onResume();

        //被禁言需要动态更新界面
        TeamMember teamMember = NIMClient.getService(TeamService.class).queryTeamMemberBlock(sessionId, String.valueOf(AuthModel.get().getCurrentUid()));
        // The lookup uses sessionId as the team id and the current uid as the account; a null
        // result leaves the buttons as they are.
        if (teamMember != null && teamMember.isMute()) {
            inputPanel.disableButtons();
        }
    }
    public void setTeam(Team team) {
        this.team = team;
    }
}
