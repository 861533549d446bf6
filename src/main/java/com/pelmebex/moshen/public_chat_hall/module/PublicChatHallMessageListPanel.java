/*
 * Keeps one chat room's messages in a list owned by the panel: reload starts an empty adapter on
 * it and asks PublicChatHallDataManager for history, which goes above whatever arrived live
 * meanwhile. Incoming and sent messages pass one filter that drops other sessions and any uuid
 * already shown. Every change refreshes the whole list with notifyDataSetChanged and scrolls to
 * the last row.
 */
package com.pelmebex.moshen.public_chat_hall.module;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of the public chat hall: the hall's recent history, then the messages sent and
 * received while the page is open, the newest at the bottom.
 */
public class PublicChatHallMessageListPanel {
    private final RecyclerView messageListView;
    /**
     * The same list object backs every adapter that reload creates; it is cleared, never replaced.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private Container container;
    private ChatRoomMsgAdapter adapter;

    public PublicChatHallMessageListPanel(Container container, View rootView) {
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        reload(container);
    }

    public void reload(Container container) {
        this.container = container;
        items.clear();
        adapter = new ChatRoomMsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        PublicChatHallDataManager.get().fetchHistory(container,
                ChatRoomMessageBuilder.createEmptyChatRoomMessage(container.account, 0),
                new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        // A failed fetch or a null result leaves the list as it is, with no retry.
                        if (code != ResponseCode.RES_SUCCESS || messages == null) {
                            return;
                        }
                        // History comes newest first; the list shows the oldest at the top.
                        List<ChatRoomMessage> older = new ArrayList<>();
                        for (ChatRoomMessage message : messages) {
                            // Skipping uuids already shown keeps a message that arrived live
                            // during the fetch from appearing twice; inserting each at the front
                            // reverses the page, so [C, B, A] with B already shown becomes [A, C].
                            if (adapter.indexOf(message.getUuid()) < 0) {
                                older.add(0, message);
                            }
                        }
                        // The older messages go above everything present, so live messages stay at
                        // the bottom.
                        items.addAll(0, older);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            // Null entries, messages of another session and uuids already listed are dropped; the
            // refresh and scroll happen only if at least one was added.
            if (message != null && container.account.equals(message.getSessionId()) && adapter.indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void onMsgSend(ChatRoomMessage message) {
        // A sent message takes the same path as a received one, so a later copy with the same uuid
        // is not added twice.
        List<ChatRoomMessage> one = new ArrayList<>();
        one.add(message);
        onIncomingMessage(one);
    }

    public void onInputPanelExpand() {
        scrollToBottom();
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private void scrollToBottom() {
        // An empty list has no bottom position to scroll to.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getBottomDataPosition());
        }
    }
}
