/*
 * Drives the TRTC engine through TRTCEngineAdapter as one app-wide instance reached with get().
 * The adapter is created and configured lazily in enterChannel and cleared in leaveChannel or
 * resetChannel. Every other call checks for it and, when it is absent, does nothing or returns -1.
 * Mute, role, recording, room and music flags inherited from BaseEngine record what was last
 * applied, so reEnterChannel can restore mute state and leaveChannel can reset it. Engine
 * callbacks go to mEngineEventHandler, which queues work on mRtcEngineHandler.
 */
package com.pelmebex.core.manager.trtc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.BaseEngine;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.orhanobut.logger.Logger;

public class TRtcEngineManager extends BaseEngine {
    public static String TAG = "TRtcEngineManager";
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first calls get().
     */
    @NonNull
    public final Handler mRtcEngineHandler = new TRtcEngineHandler();
    @NonNull
    public final TRtcEngineEventHandler mEngineEventHandler = new TRtcEngineEventHandler();
    /**
     * Null outside a channel; each method checks it before use.
     */
    @Nullable
    public TRTCEngineAdapter mRtcEngine;  //引擎实例

    private TRtcEngineManager() {}

    public static TRtcEngineManager get() {
        return Helper.INSTANCE;
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        Logger.t(TAG).d("adjustAudioMixingVolume" + volume);
        if (mRtcEngine != null) {
            mRtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        // Adjust the recording volume.
        Logger.t(TAG).d("adjustRecordingSignalVolume volume=" + volume);
        if (mRtcEngine != null) {
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    /**
     * 跨房连麦调用
     *
     * @param roomId   对方房间id
     * @param targetId 对方uid,唯一id.
     */
    @Override
    public void connectOtherRoom(String roomId, long targetId) {
        if (mRtcEngine != null) {
            // RoomIdHelper derives the room number from the room id and the target uid narrowed to
            // int.
            int icoRoomId = RoomIdHelper.getRoomId(roomId, (int) targetId);
            // Builds the JSON passed to the adapter. For example, room number 12345 and target 678
            // give {"strRoomId":"12345","userId":"678"}.
            mRtcEngine.ConnectOtherRoom(String.format("{\"strRoomId\":\"%s\",\"userId\":\"%s\"}", icoRoomId, targetId));
        }
    }

    /**
     * 退出跨房连麦
     */
    @Override
    public void disconnectOtherRoom() {
        if (mRtcEngine != null) {
            mRtcEngine.DisconnectOtherRoom();
        }
    }

    @Override
    public void enterChannel(long channelId, long uid) {
        Logger.t(TAG).d("enterChannel channelId:%d", channelId);
        // Only the first entry after a leave or reset builds and configures an engine; later calls
        // reuse it and just join.
        if (mRtcEngine == null) {
            try {
                mRtcEngine = TRTCEngineAdapter.create(BasicConfig.INSTANCE.getAppContext(),
                        String.valueOf(SDKConfig.TX_SDKAPPID),
                        mEngineEventHandler);
            } catch (Exception e) {
                String err = "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e);
                // A failed SDK init is rethrown unchecked with the stack trace in its message, so
                // the join below is never reached with a null engine.
                throw new RuntimeException(err);
            }
            mRtcEngine.disableVideo();
            //设置频道场景
            mRtcEngine.setChannelProfile(1);

            mRtcEngine.setAudioProfile(2, 3);
            // Enable client audio volume prompt.
            mRtcEngine.enableAudioVolumeIndication(600/*自定义声网音频回调间隔ms*/, 3, false);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);

            mRtcEngine.setExternalVideoSource(true, false, true);
        }

        // Joins with the signature held in AvRoomDataManager. The uid is cast to int, so it must
        // fit in an int.
        mRtcEngine.joinChannel(AvRoomDataManager.get().trtcSig, String.valueOf(channelId), null, (int) uid);
    }

    /**
     * 返回混音音乐所播放的位置
     *
     * @return int
     */
    @Override
    public int getAudioMixingCurrentPosition() {
        if (mRtcEngine == null) {
            // Here -1 means there is no engine, not a playback position.
            return -1;
        }
        int audioMixingCurrentPosition = mRtcEngine.getAudioMixingCurrentPosition();
        Logger.t(TAG).d("getAudioMixingCurrentPosition() returned: " + audioMixingCurrentPosition);
        return audioMixingCurrentPosition;
    }

    /**
     * 返回混音文件的总时长
     *
     * @return int
     */
    @Override
    public int getAudioMixingDuration() {
        if (mRtcEngine == null) {
            return -1;
        }
        return mRtcEngine.getAudioMixingDuration();
    }

    @Override
    public boolean isEnableLoopBack() {
        return false;
    }


    @Override
    public synchronized void leaveChannel() {
        Logger.t(TAG).d("leaveChannel ");
        // Mute is cleared while the engine still exists; once it is set to null, both setters
        // return early.
        setRemoteMute(false);
        setMute(false);

        if (mRtcEngine != null) {
            //离开房间前先停止播放音乐
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
            // Unlike resetChannel, this also destroys the adapter's shared instance.
            TRTCEngineAdapter.destroy();
        }
        //移除触发的消息列表
        mRtcEngineHandler.removeCallbacksAndMessages(null);

        // The flags are reset even when no engine existed, so the next session starts unmuted, not
        // recording and not in a room.
        isMute = false;
        isRemoteMute = false;
        needRecord = false;
        inRoom = false;
        isAudienceRole = false;
    }

    /**
     * 暂停混音
     */
    @Override
    public int pauseAudioMixing() {
        Logger.t(TAG).d("pauseAudioMixing");
        if (mRtcEngine == null) {
            return -1;
        }
        int i = mRtcEngine.pauseAudioMixing();
        // The playing flag is cleared even if the pause call returned an error.
        isMusicPlaying = false;
        return i;
    }

    @Override
    public void reEnterChannel(long channelId, long uid) {
        // enterChannel creates the engine if needed, so the saved mute flags can be reapplied
        // afterwards. resetChannel leaves those flags untouched, so they carry into the new
        // session.
        enterChannel(channelId, uid);
        setRemoteMute(isRemoteMute);
        setMute(isMute);
    }

    /**
     * Drops the engine and queued messages like leaveChannel, but neither destroys the adapter nor
     * resets the state flags.
     */
    @Override
    public void resetChannel() {
        Logger.t(TAG).d("resetChannel ");
        if (mRtcEngine != null) {
            //离开房间前先停止播放音乐
            stopAudioMixing();
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }
        //移除触发的消息列表
        mRtcEngineHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 恢复混音
     */
    @Override
    public int resumeAudioMixing() {
        Logger.t(TAG).d("resumeAudioMixing");
        if (mRtcEngine == null) {
            return -1;
        }
        int code = 0;
        // A position above 0 means a paused track can resume. Otherwise the player's current track
        // is started again, and the method returns 0 whatever that start returns.
        if (mRtcEngine.getAudioMixingCurrentPosition() > 0) {
            code = mRtcEngine.resumeAudioMixing();
        } else {
            startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 0);
        }
        isMusicPlaying = true;
        return code;
    }

    @Override
    public void setChatRoomOnlineStatus(boolean online) {

    }

    /**
     * 设置声音mute状态
     */
    @Override
    public void setMute(boolean bool) {
        Logger.t(TAG).d("setMute bool:" + bool);
        if (mRtcEngine == null) {
            return;
        }
        // 停止或继续发送本地音频流。
        mRtcEngine.muteLocalAudioStream(bool);
        isMute = bool;
    }

    /**
     * 设置是否接收所有人的声音
     */
    @Override
    public void setRemoteMute(boolean mute) {
        Logger.t(TAG).d("setRemoteMute mute=" + mute);
        if (mRtcEngine == null) {
            return;
        }
        int code = mRtcEngine.muteAllRemoteAudioStreams(mute);
        // isRemoteMute changes only when the engine accepts the call, so a failed call keeps the
        // old state.
        if (code == 0) {
            isRemoteMute = mute;
        }
    }

    /**
     * 设置是否接收对方的声音
     */
    @Override
    public void setRemoteMute(long uid, boolean mute) {
        Logger.t(TAG).d("setRemoteMute uid:%s mute:%s", uid, mute);
        // Per-user changes are ignored while all remote audio is muted, so they cannot undo the
        // global mute.
        if (mRtcEngine == null || isRemoteMute) {
            return;
        }
        mRtcEngine.muteRemoteAudioStream((int) uid, mute);
    }

    @Override
    public void setASMRMode(boolean isOpen) {

    }

    @Override
    public boolean setRole(int role) {
        Logger.t(TAG).d("setRole role=" + role + ",isAudienceRole:" + isAudienceRole);
        // Returns true even without an engine; isAudienceRole then keeps its old value.
        if (mRtcEngine != null) {
            mRtcEngine.setClientRole(role);
            isAudienceRole = role == ROLE_AUDIENCE;
        }
        return true;
    }

    @Override
    public int startAudioMixing(String localUri, boolean isLocalOnly, int loopback) {
        // A loopback of 1 becomes 0 and other values pass through unchanged; for example, -1 stays
        // -1.
        if (loopback == 1) {
            loopback = 0;
        }
        Logger.t(TAG).d("startAudioMixing filePath=" + localUri + " loopback=" + isLocalOnly + " cycle=" + loopback);
        if (mRtcEngine == null || TextUtils.isEmpty(localUri)) {
            return -1;
        }
        //在播放之前先停止掉之前播放的音乐
        mRtcEngine.stopAudioMixing();
        int code;
        try {
            code = mRtcEngine.startAudioMixing(localUri, isLocalOnly, false, loopback);
        } catch (Exception e) {
            // On an exception, -1 is returned and isMusicPlaying is left unchanged.
            return -1;
        }
        isMusicPlaying = true;
        return code;
    }

    /**
     * 停止混音
     */
    @Override
    public int stopAudioMixing() {
        Logger.t(TAG).d("stopAudioMixing ");
        // Stops only when the playing flag is set. Otherwise, or when there is no engine, it
        // returns -1 without calling the engine.
        if (mRtcEngine != null && isMusicPlaying) {
            int code = mRtcEngine.stopAudioMixing();
            isMusicPlaying = false;
            return code;
        }
        return -1;
    }

    /**
     * Holder class: INSTANCE is built once, when get() first loads Helper.
     */
    private static final class Helper {
        private static final TRtcEngineManager INSTANCE = new TRtcEngineManager();
    }
}
