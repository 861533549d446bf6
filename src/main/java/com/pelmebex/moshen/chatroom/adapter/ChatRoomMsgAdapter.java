/*
 * Shows chat room messages in a RecyclerView, each one drawn by the view holder class that
 * ChatRoomMsgViewHolderFactory picks for it. The constructor gives every distinct holder class a
 * view type number and records it in holder2ViewType. getViewType then asks the factory for a
 * message's class and looks that number up. Messages are keyed and searched by their uuid.
 */
package com.pelmebex.moshen.chatroom.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.public_chat_hall.msg.viewholder.ChatRoomMsgViewHolderBase;
import com.pelmebex.moshen.public_chat_hall.msg.viewholder.ChatRoomMsgViewHolderFactory;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of a chat room (the public chat hall): one view type for each ChatRoomMsgViewHolder
 * that ChatRoomMsgViewHolderFactory knows, picked by the message's type and attachment.
 */
public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

    private final Map<Class<? extends ChatRoomMsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();
    private final Container container;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        // Numbers start at 1 and follow the factory's order, and a repeated class keeps its first
        // number: for a list with one class, a second, the first again and a third, the types are
        // 1, 2 and 3, and the repeat is skipped.
        int viewType = 0;
        for (Class<? extends ChatRoomMsgViewHolderBase> holder : ChatRoomMsgViewHolderFactory.getAllViewHolders()) {
            if (holder2ViewType.containsKey(holder)) {
                continue;
            }
            viewType++;
            addItemType(viewType, 0, holder);
            holder2ViewType.put(holder, viewType);
        }
    }

    public Container getContainer() {
        return container;
    }

    @Override
    protected int getViewType(ChatRoomMessage message) {
        Integer type = holder2ViewType.get(ChatRoomMsgViewHolderFactory.getViewHolderByType(message));
        // A class the constructor never registered yields 0, a number that addItemType was never
        // given.
        return type == null ? 0 : type;
    }

    @Override
    protected String getItemKey(ChatRoomMessage item) {
        return item.getUuid();
    }

    public int indexOf(String uuid) {
        List<ChatRoomMessage> list = getData();
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null uuid matches the first message
            // whose uuid is null; -1 means no match.
            if (TextUtils.equals(list.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position of the last message, for scrolling to the newest one.
     */
    public int getBottomDataPosition() {
        // Clamped so an empty adapter gives 0 rather than -1; five items give 4.
        return Math.max(getItemCount() - 1, 0);
    }
}
