/*
 * Process-wide singleton that fronts whichever RTC engine is currently selected through
 * IAudioEngine. startRtcEngine is the usual entry point: it leaves the old engine's channel, picks
 * an engine from an SDK name string, joins the current room's channel and switches to the audience
 * role. Every other method forwards to the selected engine. Before any engine is chosen by
 * initRtcEngine or startRtcEngine, these calls do nothing or return 0 or false, and a few of them
 * also log an error.
 */
package com.pelmebex.core.manager;

import com.pelmebex.core.manager.agora.RtcEngineManager;
import com.pelmebex.core.manager.trtc.TRtcEngineManager;
import com.pelmebex.core.manager.zego.ZegoEngineManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.utils.LogUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

public class AudioEngineManager {

    private static final String TAG = "AudioEngineManager";

    /**
     * Null until initRtcEngine runs; each later init replaces it with another engine singleton.
     */
    private IAudioEngine iAudioEngine;

    private AudioEngineManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, when get() first touches this
     * class.
     */
    private static final class Helper {
        private static final AudioEngineManager INSTANCE = new AudioEngineManager();
    }

    public static AudioEngineManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Only TYPE_ZEGO and TYPE_TRTC have their own engines; TYPE_AGORA, TYPE_AGORA_QUICKNESS and
     * TYPE_QTT_AUDIO all fall to the default RtcEngineManager. This method does not leave the
     * previous engine's channel. A null type throws NullPointerException at the switch.
     */
    public void initRtcEngine(EngineType type) {
        switch (type) {
            case TYPE_ZEGO:
                iAudioEngine = ZegoEngineManager.get();
                break;
            case TYPE_TRTC:
                iAudioEngine = TRtcEngineManager.get();
                break;
            default:
                iAudioEngine = RtcEngineManager.get();
                break;
        }
    }

    /**
     * Silently ignored until an engine is selected.
     */
    public void joinChannel(long channelId, long uid) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.enterChannel(channelId, uid);
    }

    public void reEnterChannel(long channelId, long uid) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.reEnterChannel(channelId, uid);
    }

    public void leaveChannel() {
        if (iAudioEngine == null)
            return;

        iAudioEngine.leaveChannel();
    }

    public void resetChannel() {
        if (iAudioEngine == null)
            return;

        iAudioEngine.resetChannel();
    }

    public void adjustRecordingSignalVolume(int volume) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.adjustRecordingSignalVolume(volume);
    }

    public void adjustAudioMixingVolume(int volume) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.adjustAudioMixingVolume(volume);
    }

    /**
     * Returns 0 when no engine is selected, so a 0 result alone does not show that mixing started.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.startAudioMixing(filePath, loopback, cycle);
    }

    public int stopAudioMixing() {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.stopAudioMixing();

    }

    public int pauseAudioMixing() {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.pauseAudioMixing();
    }

    public int resumeAudioMixing() {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.resumeAudioMixing();
    }

    public int getAudioMixingDuration() {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.getAudioMixingDuration();
    }

    public int getAudioMixingCurrentPosition() {
        if (iAudioEngine == null)
            return 0;

        return iAudioEngine.getAudioMixingCurrentPosition();
    }

    /**
     * With no engine, it logs an error and reports false, meaning not audience.
     */
    public boolean isAudienceRole() {
        if (iAudioEngine == null) {
            AbsNimLog.e(TAG, "isAudienceRole called before Audio engine init!!!!");
            return false;
        }

        return iAudioEngine.isAudienceRole();
    }

    public void setMute(boolean mute) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.setMute(mute);
    }

    public void setRemoteMute(boolean mute) {
        if (iAudioEngine == null)
            return;

        iAudioEngine.setRemoteMute(mute);
    }

    /**
     * Per-user overload; the single-argument form above applies to remote audio as a whole.
     */
    public void setRemoteMute(long uid, boolean mute) {
        if (iAudioEngine == null) {
            return;
        }
        iAudioEngine.setRemoteMute(uid, mute);
    }

    public boolean isMute() {
        if (iAudioEngine == null) {
            AbsNimLog.e(TAG, "isMute called before Audio engine init!!!!");
            return false;
        }

        return iAudioEngine.isMute();
    }

    public boolean isRemoteMute() {
        if (iAudioEngine == null) {
            AbsNimLog.e(TAG, "isRemoteMute called before Audio engine init!!!!");
            return false;
        }

        return iAudioEngine.isRemoteMute();
    }


    public void switchLoopBack(boolean enable) {
        if (iAudioEngine == null) {
            AbsNimLog.e(TAG, "switchLoopBack called before Audio engine init!!!!");
            return;
        }

        iAudioEngine.switchLoopBack(enable);
    }

    /**
     * Short-circuits to false when no engine is selected.
     */
    public boolean isEnableLoopBack() {
        return iAudioEngine != null && iAudioEngine.isEnableLoopBack();
    }

    /**
     * Returns false both when no engine exists and when the engine rejects the role.
     */
    public boolean setRole(int role) {
        return iAudioEngine != null && iAudioEngine.setRole(role);
    }

    public void connectOtherRoom(String token, long uid) {
        if (iAudioEngine != null) {
            iAudioEngine.connectOtherRoom(token, uid);
        }
    }

    public void disconnectOtherRoom() {
        if (iAudioEngine != null) {
            iAudioEngine.disconnectOtherRoom();
        }
    }

    /**
     * Swaps to the engine named by audioSdkType and joins the current room as audience.
     */
    public void startRtcEngine(long uid, String audioSdkType) {
        LogUtils.d("audioSdkType= " + audioSdkType);
        // Without a current room it returns before touching anything, so the old engine stays in
        // its channel.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) {
            return;
        }
        // Leaves through the old engine before it is replaced, because initRtcEngine itself never
        // leaves a channel.
        if (iAudioEngine != null) {
            iAudioEngine.leaveChannel();
        }
        // The null default, like any unrecognised name, reaches the default branch and selects
        // Agora. "trtc" selects TRtcEngineManager and "zego" selects ZegoEngineManager.
        if (null == audioSdkType) {
            audioSdkType = "shengwang";
        }
        switch (audioSdkType) {
            case "trtc":
                initRtcEngine(EngineType.TYPE_TRTC);
                break;
            case "zego":
                initRtcEngine(EngineType.TYPE_ZEGO);
                break;
            default:
                initRtcEngine(EngineType.TYPE_AGORA);
                break;
        }
        // The room id serves as the channel id.
        joinChannel(mCurrentRoomInfo.getRoomId(), uid);
        // Runs after the join, so each freshly started engine begins as audience (ROLE_AUDIENCE,
        // 2).
        setRole(BaseEngine.ROLE_AUDIENCE);
    }
}
