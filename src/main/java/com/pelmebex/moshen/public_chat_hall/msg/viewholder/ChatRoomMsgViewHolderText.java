/*
 * Shows a text message with the sender's name above a coloured body; received and sent messages
 * differ only in text and background colour. getDisplayText is the hook subclasses override to
 * change the body text.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;

/**
 * A text message of a chat room, with the sender's name above it.
 */
public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderBase {
    private TextView nameView;
    private TextView bodyView;

    public ChatRoomMsgViewHolderText(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_room_msg_text;
    }

    @Override
    protected void inflateContentView() {
        nameView = findViewById(R.id.tv_name);
        bodyView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // The message is cast to ChatRoomMessage for the name helper, so this holder must only see
        // chat room messages.
        nameView.setText(ChatRoomViewHolderHelper.getNameText((com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage) message));
        bodyView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
        bodyView.setBackgroundColor(isReceivedMessage() ? 0xFFF2F2F2 : 0xFF7B61FF);
        bodyView.setText(getDisplayText());
        // LinkMovementMethod makes link spans in the body clickable, and the shared long-press
        // listener is attached to the body as well.
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyView.setOnLongClickListener(longClickListener);
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
