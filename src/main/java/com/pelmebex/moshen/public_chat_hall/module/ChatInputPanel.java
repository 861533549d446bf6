/*
 * Drives the hall's text input: the send button sends the field's text through container.proxy,
 * and the "@" button opens the friend picker. Sending is gated by
 * PublicChatHallDataManager.millisUntilFinished, which is shared state; a successful send starts
 * the manager's countdown, and refreshSendButton turns the time left into the button label.
 * Through AitTextChangeListener the mention helper inserts and removes text in the field.
 */
package com.pelmebex.moshen.public_chat_hall.module;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The input of the public chat hall: an "@" button, a text field and a send button. A sent message starts the
 * hall's 5-second countdown, during which the button shows the seconds left and sends nothing.
 */
public class ChatInputPanel implements AitTextChangeListener {
    /**
     * Not final because reload replaces it; the actions are re-bound each time so none keeps the
     * old container.
     */
    private Container container;
    private final View rootView;
    private final List<BaseAction> actions = new ArrayList<>();
    private final EditText messageEditText;
    private final TextView sendMessageButton;

    public ChatInputPanel(Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.rootView = rootView;
        if (actions != null) {
            this.actions.addAll(actions);
        }
        messageEditText = rootView.findViewById(R.id.editTextMessage);
        sendMessageButton = rootView.findViewById(R.id.buttonSendMessage);
        sendMessageButton.setOnClickListener(v -> onTextMessageSend());
        // "@": picks friends, follows and fans to mention (PublicChatHallSelectFriendEvent to the page)
        rootView.findViewById(R.id.tv_ait_friends).setOnClickListener(v -> PublicChatHallAitFriendsActivity.start(rootView.getContext()));
        bindActions();
        refreshSendButton();
    }

    private void bindActions() {
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    private void onTextMessageSend() {
        String text = messageEditText.getText().toString();
        // Blank or whitespace-only text, or a countdown still running, sends nothing; otherwise
        // the text is sent as typed, spaces included.
        if (TextUtils.isEmpty(text.trim()) || PublicChatHallDataManager.get().millisUntilFinished > 0) {
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
        // The field is cleared and the countdown started only when the proxy reports the send went
        // through, so a failed send keeps the typed text.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
            PublicChatHallDataManager.get().startCountingDown();
            refreshSendButton();
        }
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        messageEditText.setText("");
        bindActions();
        refreshSendButton();
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        messageEditText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public boolean containsAitName(String name) {
        return messageEditText.getText().toString().contains("@" + name);
    }

    /**
     * The send button shows the seconds left of the countdown, or its word when none runs.
     */
    public void refreshSendButton() {
        long left = PublicChatHallDataManager.get().millisUntilFinished;
        if (left > 0) {
            sendMessageButton.setEnabled(false);
            // Rounds the remaining time up to whole seconds: 4200 ms shows "5s" and 1 ms shows
            // "1s", so the label never reads "0s" while sending is still blocked.
            sendMessageButton.setText((left + 999) / 1000 + "s");
        } else {
            sendMessageButton.setEnabled(true);
            sendMessageButton.setText(R.string.chat_input_send);
        }
    }

    public void refreshLoginUserInfo() {
        refreshSendButton();
    }

    public boolean isRecording() {
        return false;
    }

    public boolean collapse(boolean immediately) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable editable = messageEditText.getText();
        // The position is clamped to the text length, so an insert past the end lands at the end.
        editable.insert(Math.min(start, editable.length()), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable editable = messageEditText.getText();
        // The end is clamped the same way, and a negative start or an empty range deletes nothing;
        // start 3 with length 10 on five characters removes characters 3 and 4.
        int end = Math.min(start + length, editable.length());
        if (start >= 0 && start < end) {
            editable.delete(start, end);
        }
    }
}
