/*
 * Receives Agora RTC engine callbacks and turns them into app actions. Volume reports, join
 * success and mute notices are posted as Messages to the RtcEngineManager singleton's handler, to
 * be processed on that handler's looper. Network loss, poor last-mile quality and the end of audio
 * mixing are published directly as RoomEvent instances through IMNetEaseManager. Role changes and
 * remote audio stats act on RtcEngineManager at once, and the remaining overrides only defer to
 * the base class.
 */
package com.pelmebex.core.manager.agora;

import android.os.Message;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

public class EngineEventHandler extends IRtcEngineEventHandler {

    public static String TAG = "EngineEventHandler";

    @Override
    public void onActiveSpeaker(int uid) {
        super.onActiveSpeaker(uid);
    }

    @Override
    public void onAudioMixingFinished() {
        super.onAudioMixingFinished();
        // Publishes METHOD_ON_AUDIO_MIXING_FINISHED on the chat room event stream, which is the
        // only reaction to the end of mixing here.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(RoomEvent.METHOD_ON_AUDIO_MIXING_FINISHED));
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // The speakers array travels unchanged in msg.obj; RtcEngineHandler casts it back and
        // treats null or empty as no speakers.
        Message msg = RtcEngineManager.get().mRtcEngineHandler.obtainMessage();
        msg.what = RtcEngineHandler.onAudioVolumeIndication;
        msg.obj = speakers;
        RtcEngineManager.get().mRtcEngineHandler.sendMessage(msg);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        // Becoming a broadcaster reapplies the stored isMute flag, so a user who muted before the
        // role switch stays muted once they can publish audio.
        if (Constants.CLIENT_ROLE_BROADCASTER == newRole) {
            RtcEngineManager.get().setMute(RtcEngineManager.get().isMute);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        // Interruption and loss both map to RTC_ENGINE_NETWORK_CLOSE, so listeners cannot tell
        // them apart.
        IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_CLOSE));
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_CLOSE));
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        Logger.t(TAG).d("onError" + err);
        // Only code 1107 shows a toast asking the user to leave and re-enter the room; every other
        // code is only logged.
        if (err == 1107){
            ToastUtils.show("发生未知错误，请退出房间重新进入");
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        super.onFirstLocalAudioFrame(elapsed);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Logger.t(TAG).d("onJoinChannelSuccess" + channel + "uid:" + uid);
        final RtcEngineManager mgrInstance = RtcEngineManager.get();
        if (mgrInstance != null) {
            Message msg = mgrInstance.mRtcEngineHandler.obtainMessage();
            msg.what = RtcEngineHandler.notifyJoinAvRoom;
            mgrInstance.mRtcEngineHandler.sendMessage(msg);
            // Saved for RtcEngineHandler, which substitutes this uid for the uid 0 that volume
            // reports use for the local user.
            mgrInstance.uid = uid;
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        super.onLastmileQuality(quality);
        // Any quality value at or above QUALITY_POOR raises RTC_ENGINE_NETWORK_BAD.
        if (quality >= Constants.QUALITY_POOR) {
            IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_BAD));
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        Logger.t(TAG).d("onLeaveChannel");

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        super.onRemoteAudioStats(stats);
        Logger.t(TAG).d("onRemoteAudioStats uid%d", stats.uid);
        long uid = stats.uid;
        // Each stats report re-evaluates one remote user: their audio is muted unless
        // AvRoomDataManager finds their uid, as a string, on a mic.
        RtcEngineManager.get().setRemoteMute(uid, !AvRoomDataManager.get().checkIsOnMicByAccount(uid + ""));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        super.onUserMuteAudio(uid, muted);
        RtcEngineManager mgr = RtcEngineManager.get();
        // Only muted == true is forwarded, with the uid boxed into msg.obj; unmute notices go no
        // further.
        if (muted){
            Message msg = mgr.mRtcEngineHandler.obtainMessage();
            msg.what = RtcEngineHandler.onUserMuteAudio;
            msg.obj = uid;
            mgr.mRtcEngineHandler.sendMessage(msg);
        }
    }
}
