/*
 * Declares the full set of voice and video engine callbacks that a TRTC-backed adapter forwards,
 * typed with Agora's IRtcEngineEventHandler classes for audio volume and statistics so a handler
 * written for Agora's callbacks can receive them unchanged. An implementer must provide every
 * method, since none has a default body.
 */
package com.pelmebex.core.manager.trtc;

import android.graphics.Rect;

import com.tencent.trtc.TRTCCloudDef;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

/**
 * The callbacks of the TRTC voice engine as TRTCEngineAdapter hands them on, in the same shape as
 * Agora's IRtcEngineEventHandler so both engines share one handling.
 */
public interface IRTCEngineHandler {
    void onAudioEffectFinished(int soundId);

    /**
     * speakers uses Agora's AudioVolumeInfo array, so volumes arrive in Agora's per-speaker shape
     * alongside one total.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onClientRoleChanged(int oldRole, int newRole);

    void onConnectionInterrupted();

    void onConnectionLost();

    void onError(int err);

    /**
     * uid is an int here, as in every per-user callback of this interface.
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onUserMuteAudio(int uid, boolean muted);

    void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioMixingFinished();

    void onVideoStopped();

    /**
     * data is the raw message bytes, with no decoding at this layer.
     */
    void onRecvSEIMsg(int uid, byte[] data);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    void onUserEnableLocalVideo(int uid, boolean enabled);

    void onUserEnableVideo(int uid, boolean enabled);

    void onApiCallExecuted(int error, String api, String result);

    void onActiveSpeaker(int uid);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    /**
     * The only callback typed from the TRTC SDK itself; completedCount of totalCount tells how far
     * the speed test has run, for example 2 of 5.
     */
    void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult result, int completedCount, int totalCount);

    void onMicrophoneEnabled(boolean enabled);

    void onLocalUserRegistered(int uid, String account);

    /**
     * UserInfo here is Agora's io.agora.rtc.models type, not the app's user bean.
     */
    void onUserInfoUpdated(int uid, UserInfo userInfo);

    void onAudioRouteChanged(int routing);

    void onRequestToken();

    void onTokenPrivilegeWillExpire(String token);

    void onUserMuteVideo(int uid, boolean muted);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onLocalAudioStateChanged(int state, int errorCode);

    /**
     * Camera areas arrive as android.graphics.Rect values.
     */
    void onCameraExposureAreaChanged(Rect rect);

    void onMediaEngineStartCallSuccess();

    void onCameraFocusAreaChanged(Rect rect);

    void onCameraReady();

    void onWarning(int warn);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * delay and lost are short, unlike the int figures of onRemoteAudioTransportStats.
     */
    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onFirstLocalAudioFrame(int elapsed);

    void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteAudioDecoded(int uid, int elapsed);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLocalVideoStateChanged(int state, int error);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserSubStreamAvailable(int uid, boolean enabled);

    void onStreamMessage(int uid, int streamId, byte[] data);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onConnectionStateChanged(int state, int reason);

    void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate);

    void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate);

    void onTranscodingUpdated();

    void onStreamPublished(String url, int error);

    void onStreamUnpublished(String url);

    void onChannelMediaRelayStateChanged(int state, int code);

    void onChannelMediaRelayEvent(int code);

    void onMediaEngineLoadSuccess();

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onRtmpStreamingStateChanged(String url, int state, int errCode);

    /**
     * This callback and the next two report an error code together with its text.
     */
    void onConnectOtherRoom(int uid, int errCode, String errMsg);

    void onDisConnectOtherRoom(int errCode, String errMsg);

    void onSetMixTranscodingConfig(int errCode, String errMsg);

    /**
     * Reports an injected stream by url, with the uid and an int status.
     */
    void onStreamInjectedStatus(String url, int uid, int status);
}
