// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat page of one session (arguments "account", "type", "anchor", "customization"): the message list
 * above the input; received messages of the session join the list, sending goes through MsgService.
 */
public class MessageFragment extends TFragment implements ModuleProxy, MessageListPanelEx.LoadedMessageFilter {
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    protected AitManager aitManager;
    private View rootView;
    private int currentLevel = -1;
    private int limitLevel = -1;
    private boolean audioPartyVisible;
    private int moreIcon;
    private int moreTitle;

    private final Observer<List<IMMessage>> incoming = messages -> {
        if (messageListPanel != null) messageListPanel.onIncomingMessage(filterLoadedMessage(messages));
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page view here is an empty vertical LinearLayout that the panels fill in, whereas
        // the UIKit inflates its message fragment layout resource.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        customization = (SessionCustomization) args.getSerializable("customization");
        IMMessage anchor = (IMMessage) args.getSerializable("anchor");
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        inputPanel = new InputPanel(container, rootView, actions());
        inputPanel.setCustomization(customization);
        inputPanel.setAudioPartyVisible(audioPartyVisible);
        if (moreTitle != 0) inputPanel.setMoreCustom(moreIcon, moreTitle);
        applyLevel();
        if (customization != null) messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        if (sessionType == SessionTypeEnum.Team) {
            aitManager = new AitManager(getContext(), sessionId, false);
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
    }

    private List<BaseAction> actions() {
        List<BaseAction> list = new ArrayList<>();
        if (customization != null && customization.actions != null) list.addAll(customization.actions);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) inputPanel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        if (messageListPanel != null) messageListPanel.onDestroy();
        if (inputPanel != null) inputPanel.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) aitManager.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) inputPanel.onActivityResult(requestCode, resultCode, data);
        if (messageListPanel != null) messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    /** true when the page used the back key itself. */
    public boolean onBackPressed() {
        return (inputPanel != null && inputPanel.collapse(true)) || (messageListPanel != null && messageListPanel.onBackPressed());
    }

    protected boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) return false;
        if (aitManager != null) {
            List<String> mentioned = aitManager.getAitTeamMember();
            if (!mentioned.isEmpty()) {
                com.netease.nimlib.sdk.msg.model.MemberPushOption option = new com.netease.nimlib.sdk.msg.model.MemberPushOption();
                option.setForcePushList(mentioned);
                message.setMemberPushOption(option);
            }
            aitManager.reset();
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public List<IMMessage> filterLoadedMessage(List<IMMessage> messages) {
        return messages;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.onInputPanelExpand();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    public void reloadInputPanel(SessionCustomization customization) {
        this.customization = customization;
        if (inputPanel != null) {
            inputPanel.reload(new Container(getActivity(), sessionId, sessionType, this), customization);
        }
    }

    public void refreshMessageList() {
        if (messageListPanel != null) messageListPanel.refreshMessageList();
    }

    /** The sender's level; with a limit set, sending needs at least that level. */
    public void setCurrentLevel(int level) {
        currentLevel = level;
        applyLevel();
    }

    public void setLimitLevel(int level) {
        limitLevel = level;
        applyLevel();
    }

    private void applyLevel() {
        if (inputPanel == null || limitLevel < 0) return;
        boolean allowed = currentLevel >= limitLevel;
        inputPanel.setLimitLevel(allowed, allowed ? null : "Lv." + limitLevel);
    }

    public void setmAudioPartyOpenVisible(boolean visible) {
        audioPartyVisible = visible;
        if (inputPanel != null) inputPanel.setAudioPartyVisible(visible);
    }

    public void setMoreCustom(int iconResId, int titleResId) {
        moreIcon = iconResId;
        moreTitle = titleResId;
        if (inputPanel != null) inputPanel.setMoreCustom(iconResId, titleResId);
    }
}
