/*
 * Extends the chat room message adapter with a list of server records kept beside the displayed
 * rows, plus a load-more flag. publicMessages and getData are separate lists and each update
 * method touches only one of them, so callers keep the two in step themselves. publicMessageMap is
 * only handed out here and is filled by whoever holds the adapter.
 */
package com.pelmebex.moshen.public_chat_hall.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.public_chat_hall.bean.PublicChatHallMessage;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own public chat hall messages (sent, or @-ing the user), rebuilt from the server's
 * history records; each row keeps the record it came from, by the message's uuid.
 */
public class PublicChatHallMessageAdapter extends ChatRoomMsgAdapter {

    private final Map<String, PublicChatHallMessage> publicMessageMap = new HashMap<>();
    private final List<PublicChatHallMessage> publicMessages = new ArrayList<>();
    private boolean enableLoadMore = true;

    public PublicChatHallMessageAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data, container);
    }

    public Map<String, PublicChatHallMessage> getPublicMessageMap() {
        return publicMessageMap;
    }

    public List<PublicChatHallMessage> getPublicMessages() {
        return publicMessages;
    }

    /**
     * Keeps the server records of the rows; front puts a page of older records before the others.
     */
    public void updatePublicMessages(List<PublicChatHallMessage> messages, boolean notify, boolean front) {
        // With front set, the batch keeps its own order ahead of the existing records: [C, D] then
        // [A, B] gives [A, B, C, D].
        if (front) {
            publicMessages.addAll(0, messages);
        } else {
            publicMessages.addAll(messages);
        }
        // Passing notify false lets a caller update records and rows together and refresh only
        // once.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the list returned by getData instead of swapping it, so that list stays
     * the same object.
     */
    public void setNewData(List<ChatRoomMessage> messages) {
        getData().clear();
        getData().addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * A page of older messages, put before the ones shown.
     */
    public void addFrontData(List<ChatRoomMessage> messages) {
        getData().addAll(0, messages);
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public boolean isLoadMoreEnable() {
        return enableLoadMore;
    }
}
