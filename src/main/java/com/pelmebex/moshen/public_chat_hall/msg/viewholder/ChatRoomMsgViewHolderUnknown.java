/*
 * Fallback holder for message types with no dedicated view. It shows a fixed layout and binds no
 * data, so both the bind and inflate steps are empty.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * @Description 未知消息类型
 **/
public class ChatRoomMsgViewHolderUnknown extends ChatRoomMsgViewHolderBase {
    /**
     * Constructor
     */
    public ChatRoomMsgViewHolderUnknown(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowHeadImage() {
        // The head image appears only when the message does not come from a ChatRoom session.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
    }
}
