/*
 * A text row for robot messages that forwards a tap to the page's proxy as a footer click.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

/**
 * A robot's answer in a chat room: shown as text; a tap on it asks the page to @ the robot.
 */
public class ChatRoomMsgViewHolderRobot extends ChatRoomMsgViewHolderText {

    public ChatRoomMsgViewHolderRobot(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected void onItemClick() {
        // The tap is passed on only for a RobotAttachment and an existing proxy; otherwise it does
        // nothing.
        if (message.getAttachment() instanceof RobotAttachment && getMsgAdapter().getContainer().proxy != null) {
            getMsgAdapter().getContainer().proxy.onItemFooterClick(message);
        }
    }
}
