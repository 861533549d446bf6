/*
 * A singleton BaseEngine built on the Agora RtcEngine, covering channel entry and exit, client
 * role, local and remote muting, and background music mixing. The first enterChannel creates the
 * engine lazily and registers it with mEngineEventHandler, whose callbacks feed mRtcEngineHandler.
 * leaveChannel destroys the engine and resets the inherited flags isMute, isRemoteMute,
 * needRecord, inRoom and isAudienceRole. Most methods first check mRtcEngine for null, then do
 * nothing or return -1, so calls made before entering or after leaving have no effect.
 */
package com.pelmebex.core.manager.agora;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.manager.BaseEngine;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.orhanobut.logger.Logger;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.Locale;

public class RtcEngineManager extends BaseEngine {
    public static String TAG = "RtcEngineManager";

    /**
     * The JVM builds INSTANCE once, thread-safely, when get() first touches Helper, so get() never
     * returns null.
     */
    private static final class Helper {
        private static final RtcEngineManager INSTANCE = new RtcEngineManager();
    }

    @NonNull
    public final Handler mRtcEngineHandler = new RtcEngineHandler();

    @Nullable
    public RtcEngine mRtcEngine;

    @NonNull
    public final EngineEventHandler mEngineEventHandler = new EngineEventHandler();

    private RtcEngineManager() {

    }

    public static RtcEngineManager get() {
        return Helper.INSTANCE;
    }

    @Override
    public boolean setRole(int role) {
        Logger.t(TAG).d("setRole role=" + role + ",isAudienceRole:" + isAudienceRole);
        // Without an engine the role is not applied and isAudienceRole is left as is, yet true is
        // still returned.
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(role);
            isAudienceRole = role == Constants.CLIENT_ROLE_AUDIENCE;
        }
        return true;
    }

    @Override
    public boolean isEnableLoopBack() {
        return false;
    }

    @Override
    public void setASMRMode(boolean enable) {

    }

    @Override
    public void setChatRoomOnlineStatus(boolean status) {

    }

    @Override
    public void connectOtherRoom(String roomName, long accountA) {

    }

    @Override
    public void disconnectOtherRoom() {

    }

    /**
     * 音频
     */
    @Override
    public void setRemoteMute(boolean mute) {
        Logger.t(TAG).d("setRemoteMute mute=" + mute);
        if (mRtcEngine != null) {
            int code = mRtcEngine.muteAllRemoteAudioStreams(mute);
            // isRemoteMute follows the request only when the SDK returns 0, so reEnterChannel
            // replays the last state the engine accepted.
            if (code == 0) {
                isRemoteMute = mute;
            }
        }
    }

    @Override
    public void setRemoteMute(long account, boolean mute) {
        Logger.t(TAG).d("setRemoteMute uid:%s mute:%s", account, mute);
        if (mRtcEngine != null) {
            // The long account is narrowed to int to match the int uids the engine reports in its
            // callbacks.
            mRtcEngine.muteRemoteAudioStream((int) account, mute);
        }
    }

    @Override
    public int pauseAudioMixing() {
        Logger.t(TAG).d("pauseAudioMixing");
        if (mRtcEngine == null) {
            return -1;
        }
        int code = mRtcEngine.pauseAudioMixing();

        isMusicPlaying = false;

        return code;
    }

    @Override
    public int resumeAudioMixing() {
        Logger.t(TAG).d("resumeAudioMixing");
        if (mRtcEngine == null) {
            return -1;
        }
        int code = 0;
        int audioMixingCurrentPosition = mRtcEngine.getAudioMixingCurrentPosition();
        // A positive position means a loaded, paused track, which is resumed; a reading of 0 or a
        // negative error code instead restarts PlayerModel's current track once, without loopback.
        if (audioMixingCurrentPosition > 0) {
            code = mRtcEngine.resumeAudioMixing();
        } else {
            startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 1);
        }

        isMusicPlaying = true;

        return code;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        Logger.t(TAG).d("startAudioMixing filePath=" + filePath + " loopback=" + loopback + " cycle=" + cycle);
        if (mRtcEngine == null || TextUtils.isEmpty(filePath)) {
            return -1;
        }
        // Stopping first keeps a single file mixing. The third argument, replace = false, keeps
        // the microphone publishing alongside the music.
        mRtcEngine.stopAudioMixing();
        int code;
        try {
            code = mRtcEngine.startAudioMixing(filePath, loopback, false, cycle);
        } catch (Exception e) {
            // SDK exceptions map to -1, the same result as a missing engine or empty path, and
            // isMusicPlaying is left unchanged.
            return -1;
        }

        isMusicPlaying = true;

        return code;
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        Logger.t(TAG).d("adjustRecordingSignalVolume volume=" + volume);
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    @Override
    public int stopAudioMixing() {
        Logger.t(TAG).d("stopAudioMixing ");
        if (mRtcEngine != null) {
            int code = mRtcEngine.stopAudioMixing();
            isMusicPlaying = false;
            return code;
        }

        return -1;
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        Logger.t(TAG).d("adjustAudioMixingVolume"+volume);

        if (mRtcEngine != null) {
            mRtcEngine.adjustAudioMixingVolume(volume);
        }
    }


    @Override
    public int getAudioMixingDuration() {
        if (mRtcEngine == null) {
            return -1;
        }

        return mRtcEngine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (mRtcEngine == null) {
            return -1;
        }
        int code = mRtcEngine.getAudioMixingCurrentPosition();
        Logger.t(TAG).d("getAudioMixingCurrentPosition() returned: " + code);
        return code;
    }

    @Override
    public void setMute(boolean mute) {
        Logger.t(TAG).d("setMute bool:" + mute);
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.muteLocalAudioStream(mute);
        // Stored so that onClientRoleChanged and reEnterChannel can reapply it later.
        isMute = mute;
    }


    @Override
    public void enterChannel(long channelId, long accountA) {
        Logger.t(TAG).d("enterChannel channelId:%d", channelId);
        // Only the first entry creates and configures the engine; later calls reuse it and just
        // join. Creation failures are rethrown unchecked with their stack trace.
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(BasicConfig.INSTANCE.getAppContext(), "YOUR_AGORA_APP_ID", mEngineEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            mRtcEngine.setChannelProfile(Constants.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.setAudioProfile(2, 3);
            // Volume reports every 600 ms with smoothing 3 drive
            // EngineEventHandler.onAudioVolumeIndication and therefore the speaking-state events.
            mRtcEngine.enableAudioVolumeIndication(600, 3, false);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.setExternalVideoSource(true, false, true);
            mRtcEngine.setRecordingAudioFrameParameters(48000, 2, 2, 960);
            mRtcEngine.setVideoProfile(30, false);
            mRtcEngine.enableDualStreamMode(true);
            mRtcEngine.setParameters(String.format(Locale.US, "{\"che.audio.headset.monitoring,true\"}"));
            mRtcEngine.setParameters(String.format(Locale.US, "{\"che.audio.enable.androidlowlatencymode,true\"}"));
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory() + File.separator + BasicConfig.INSTANCE.getAppContext().getPackageName() + "/log/agora-rtc.log");
        }
        // The channel name is channelId in decimal and the uid is accountA narrowed to int; token
        // and optional info are null.
        mRtcEngine.joinChannel(null,
                String.valueOf(channelId),
                null,
                (int) accountA);
    }


    @Override
    public void reEnterChannel(long channelId, long accountA) {
        enterChannel(channelId, accountA);
        // Mute states are reapplied after joining so they survive the reconnection.
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    @Override
    public void leaveChannel() {
        Logger.t(TAG).d("leaveChannel ");
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            // The static destroy releases the SDK instance, so the next enterChannel builds and
            // configures a fresh engine.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        // Drops queued join and volume messages so nothing from the old channel reaches
        // RtcEngineHandler after leaving.
        mRtcEngineHandler.removeCallbacksAndMessages(null);
        isMute = false;
        isRemoteMute = false;
        needRecord = false;
        inRoom = false;
        isAudienceRole = false;
    }

    @Override
    public void resetChannel() {
        Logger.t(TAG).d("resetChannel ");
        // Unlike leaveChannel, this skips RtcEngine.destroy() and keeps every state flag, so
        // reEnterChannel can restore the mute states.
        if (mRtcEngine != null) {
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }
        mRtcEngineHandler.removeCallbacksAndMessages(null);
    }

}
