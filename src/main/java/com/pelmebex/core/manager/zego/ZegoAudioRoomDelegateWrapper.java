/*
 * Gives every ZegoAudioRoomDelegate callback an empty body, so a subclass overrides only the room
 * events it cares about. ZegoEngineManager subclasses it anonymously to handle disconnects and
 * stream add or removal, and leaves the rest as no-ops.
 */
package com.pelmebex.core.manager.zego;

import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public class ZegoAudioRoomDelegateWrapper implements ZegoAudioRoomDelegate {
    /**
     * Empty here; the engine's override calls super before starting or stopping play, so code
     * added here runs first on every stream add or removal.
     */
    @Override
    public void onStreamUpdate(ZegoAudioStreamType zegoAudioStreamType, ZegoAudioStream zegoAudioStream) {

    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoAudioStream[] zegoAudioStreams, String s) {

    }

    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onKickOut(int i, String s, String s1) {

    }

    @Override
    public void onDisconnect(int i, String s) {

    }

    @Override
    public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {

    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

    }

    @Override
    public void onUpdateOnlineCount(String s, int i) {

    }
}
