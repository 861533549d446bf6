// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/** Told of the room: streams, users, messages, kick-out and disconnection. */
public interface ZegoAudioRoomDelegate {
    void onKickOut(int reason, String roomId, String customReason);

    void onDisconnect(int errorCode, String roomId);

    void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream stream);

    void onUserUpdate(ZegoUserState[] userStates, int updateType);

    void onUpdateOnlineCount(String roomId, int onlineCount);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages);

    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);

    void onStreamExtraInfoUpdated(ZegoAudioStream[] streams, String roomId);

    void onRecvCustomCommand(String userId, String userName, String content, String roomId);
}
