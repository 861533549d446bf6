/*
 * Receives RTC engine callbacks and turns the few it cares about into app-level actions; every
 * other callback is an empty override. Volume reports, user mute events and join success are not
 * handled inline. Each is packed into a Message and sent to TRtcEngineManager's mRtcEngineHandler,
 * so the work runs on that handler's looper and not on the callback thread. Connection loss, poor
 * last-mile quality and finished sound effects are published as RoomEvents through
 * IMNetEaseManager. Role changes and remote audio stats act directly on the TRtcEngineManager
 * singleton, using its saved mute state and AvRoomDataManager's room and mic data.
 */
package com.pelmebex.core.manager.trtc;

import android.graphics.Rect;
import android.os.Message;

import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.manager.agora.RtcEngineHandler;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.trtc.TRTCCloudDef;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

//回调监听类
public class TRtcEngineEventHandler implements IRTCEngineHandler {

    public static String TAG = "TRtcEngineEventHandler";


    @Override
    public void onAudioEffectFinished(int soundId) {
        // Only the event type is published; the finished soundId is dropped.
        IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .onNext(new RoomEvent().setEvent(RoomEvent.METHOD_ON_AUDIO_MIXING_FINISHED));
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        TRtcEngineManager engine = TRtcEngineManager.get();

        // obtainMessage takes a pooled Message bound to this handler. The speaker array rides in
        // obj and is read back on the handler side by casting it to AudioVolumeInfo[].
        Message msg = engine.mRtcEngineHandler.obtainMessage();
        msg.what = RtcEngineHandler.onAudioVolumeIndication;
        msg.obj = speakers;
        engine.mRtcEngineHandler.sendMessage(msg);
    }


    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // Only a change into role 1 does any work; other roles are ignored. The saved isMute flag
        // is reapplied so the new role keeps the user's earlier mute choice.
        if (newRole == 1) {
            TRtcEngineManager.get().setMute(TRtcEngineManager.get().isMute);
            //开启了一起PK
            if (AvRoomDataManager.get().isRoomOwner() &&
                    AvRoomDataManager.get().isSingleRoom() &&
                    AvRoomDataManager.get().isOpenAnotherPKMode()) {
                // The PK partner comes from live data. If nothing has been set yet, the cross-room
                // connection is skipped.
                RoomPkBean value = AvRoomDataManager.get().roomPkLiveData.getValue();
                if (value != null) {
                    AudioEngineManager.get().connectOtherRoom(String.valueOf(value.getARoomId()), value.getAUid());
                }
            }
        }
    }

    @Override
    public void onConnectionInterrupted() {
        // Interruption and loss both map to the same RTC_ENGINE_NETWORK_CLOSE event, so listeners
        // cannot tell them apart.
        IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_CLOSE));
    }

    @Override
    public void onConnectionLost() {
        IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_CLOSE));
    }

    @Override
    public void onError(int err) {
        Logger.t(TAG).d("onError" + err);
        // Every error is reported to Bugly as a caught exception tagged with the current room id,
        // whether or not a toast follows.
        CrashReport.postCatchedException(new Throwable("Trtc回调onError errCode=" + err + " roomId=" + AvRoomDataManager.get().getRoomId()));
        // Only code 1107 is shown to the user, asking them to leave and re-enter the room; all
        // other codes are only logged and reported.
        if (err == 1107) {
            ToastUtils.show("发生未知错误，请退出房间重新进入");
        }
    }


    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.t(TAG).d("onJoinChannelSuccess" + channel + "uid:" + uid);
        TRtcEngineManager engine = TRtcEngineManager.get();
        if (engine != null) {
            Message msg = engine.mRtcEngineHandler.obtainMessage();
            msg.what = RtcEngineHandler.notifyJoinAvRoom;
            engine.mRtcEngineHandler.sendMessage(msg);
            // The uid is kept so the volume handler can replace a reported uid of 0 with the local
            // user's id.
            engine.uid = uid;
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        // Any quality of 3 or more counts as bad. For example, 2 posts nothing, while 3 and 5 both
        // post RTC_ENGINE_NETWORK_BAD.
        if (quality >= 3) {
            IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_BAD));
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        Logger.t(TAG).d("onLeaveChannel");
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        Logger.t(TAG).d("onRemoteAudioStats uid%d", stats.uid);
        //当有人麦上开麦或者闭麦触发
        //如果该用户不在麦上，则直接表情去mute
        long uid = stats.uid;
        // Users on mic are unmuted and everyone else is muted. For example, uid 42 not on mic
        // gives setRemoteMute(42, true). The per-user call does nothing while all remote audio is
        // muted.
        TRtcEngineManager.get().setRemoteMute(uid, !AvRoomDataManager.get().checkIsOnMicByAccount("" + uid));
    }

    /**
     * 声音状态回调
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        TRtcEngineManager engine = TRtcEngineManager.get();
        // Only mute events are forwarded; an unmute (muted false) is dropped. The int uid is boxed
        // into obj.
        if (muted) {
            Message msg = engine.mRtcEngineHandler.obtainMessage();
            msg.what = RtcEngineHandler.onUserMuteAudio;
            msg.obj = uid;
            engine.mRtcEngineHandler.sendMessage(msg);
        }
    }

    /**
     * This override and every one after it to the end of the class has an empty body, so those
     * engine events are accepted and ignored.
     */
    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {

    }


    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onRecvSEIMsg(int uid, byte[] data) {

    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {

    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {

    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {

    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {

    }

    @Override
    public void onActiveSpeaker(int uid) {

    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult result, int completedCount, int totalCount) {

    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {

    }

    @Override
    public void onLocalUserRegistered(int uid, String account) {

    }

    @Override
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onLocalAudioStateChanged(int state, int errorCode) {
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onWarning(int warn) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onUserSubStreamAvailable(int uid, boolean enabled) {
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
    }

    @Override
    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
    }

    @Override
    public void onTranscodingUpdated() {
    }

    @Override
    public void onStreamPublished(String url, int error) {
    }

    @Override
    public void onStreamUnpublished(String url) {
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
    }

    @Override
    public void onMediaEngineLoadSuccess() {
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
    }

    @Override
    public void onConnectOtherRoom(int uid, int errCode, String errMsg) {
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
    }

}
