/*
 * Shows a chat room notification as one centred line of text, prefixed with the first target
 * nickname when the attachment names any.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;

/**
 * A chat room notice (someone came in or left, was muted, ...), a centred grey line.
 */
public class ChatRoomMsgViewHolderNotification extends ChatRoomMsgViewHolderBase {
    private TextView tipsView;

    public ChatRoomMsgViewHolderNotification(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_room_msg_notification;
    }

    @Override
    protected void inflateContentView() {
        tipsView = findViewById(R.id.tv_tips);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast without a check, so this holder must only be bound to
        // notification messages.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        String content = message.getContent();
        if (attachment != null && attachment.getTargetNicks() != null && !attachment.getTargetNicks().isEmpty()) {
            // Only the first nickname is used, and a null content becomes empty: targets ["x",
            // "y"] with content "left" show "x left".
            content = attachment.getTargetNicks().get(0) + " " + (content == null ? "" : content);
        }
        tipsView.setText(content);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
