/*
 * Base for the chat room message rows, adding a shared long-press listener and typed access to
 * ChatRoomMsgAdapter.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.view.View;

import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * A message row of a chat room list: as a session row, and a long press on the content is offered to
 * the page (ModuleProxy.isLongClickEnabled).
 */
public abstract class ChatRoomMsgViewHolderBase extends MsgViewHolderBase {

    /**
     * Subclasses attach this one listener to their content views, so every row decides long
     * presses in onItemLongClick.
     */
    protected final View.OnLongClickListener longClickListener = v -> onItemLongClick();

    public ChatRoomMsgViewHolderBase(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    protected ChatRoomMsgAdapter getMsgAdapter() {
        return (ChatRoomMsgAdapter) adapter;
    }

    /**
     * A long press is taken only while the page allows it (not while recording).
     */
    protected boolean onItemLongClick() {
        ChatRoomMsgAdapter msgAdapter = getMsgAdapter();
        // Returns true, consuming the press, only when the container and its proxy exist and
        // isLongClickEnabled reports false; otherwise the press is not consumed.
        return msgAdapter.getContainer() != null && msgAdapter.getContainer().proxy != null
                && !msgAdapter.getContainer().proxy.isLongClickEnabled();
    }
}
