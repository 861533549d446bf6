/*
 * Contract for handing sent chat room messages on to the message view, either queued or after a
 * fixed delay.
 */
package com.pelmebex.core.kick;

import com.pelmebex.core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface IKickModel extends IModel {

    //消息发送成功后，将需要展示的消息排队派发给消息列表
    void onSendRoomMessageSuccess(ChatRoomMessage chatRoomMessage);

    //延迟通知UI层展示消息
    void sendMessage(ChatRoomMessage message);


}
