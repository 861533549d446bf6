/*
 * Drives a Zego audio room as the app's voice engine. enterChannel stores the uid, builds the
 * room, media player and sound-level monitor, then logs in and reapplies mute, speaker and music
 * state. Remote streams are played or stopped as the room reports them, and their ids are kept so
 * a user can be muted by uid. Sound-level callbacks map each speaking stream to a mic position
 * through AvRoomDataManager and post SPEAK_STATE_CHANGE events. Mixing goes through one
 * ZegoMediaPlayer, and leaveChannel tears everything down and resets the inherited flags.
 */
package com.pelmebex.core.manager.zego;

import android.text.TextUtils;
import android.util.Log;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.BaseEngine;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import app.config.zego.ZegoAppCredentials;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ZegoEngineManager extends BaseEngine {
    private static final String TAG = "ZegoEngineManager";
    /**
     * Null until enterChannel runs initZegoAudioRoom, and set back to null by leaveChannel and
     * resetChannel; the login callback checks it so a completion that arrives after leaving is
     * ignored.
     */
    private ZegoAudioRoom zegoAudioRoom;
    /**
     * Single player used for accompaniment mixing; each initZegoAudioRoom replaces it with a new
     * instance.
     */
    private ZegoMediaPlayer zegoMediaPlayer;
    /**
     * 本地拉流标识
     */
    private final Set<String> playStreamIdSet = new HashSet<>();
    /**
     * Last positive local capture level, written on the sound-level callback thread and read by
     * the remote-level callback; cleared when muting or when the local level drops to zero.
     */
    private volatile ZegoSoundLevelInfo mySoundLevel;

    private ZegoEngineManager() {

    }

    /**
     * Returns the single instance, created when Helper is first loaded by the first call.
     */
    public static ZegoEngineManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Reads the uid from the second dash-separated segment of a stream id, so "x-123-y" parses
     * "123"; a null or empty id gives -2 and an id without a dash gives -1.
     */
    private int getUidFromSteamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return -2;
        } else {
            String[] splitArray = streamID.split("-");
            if (splitArray.length > 1) {
                return AccountUtil.toInt(splitArray[1]);
            }
        }
        return -1;
    }

    /**
     * Builds a fresh room from the current uid and enableLoopBack, so enterChannel must set uid
     * first. Environment, user, sample-rate and device-mode settings go to the static API before
     * the room instance is created and initialized with the app credentials. Manual publish and
     * play mean nothing is sent or received until startPublish or startPlay is called.
     */
    private void initZegoAudioRoom() {
        ZegoAudioRoom.setUseTestEnv(false);
        ZegoLiveRoom.setTestEnv(false);
        Log.e(TAG, "initRtcEngine: Env: " + false);
        ZegoAudioRoom.setVerbose(false);
        ZegoAudioRoom.setUser(String.valueOf(uid), String.valueOf(uid));
        ZegoLiveRoom.setConfig("adapt_to_system_karaoke=" + (enableLoopBack ? "true" : "false"));
        ZegoLiveRoom.setConfig("audio_encoder_samplerate=48000");
        ZegoAudioRoom.setAudioDeviceMode(2);
        zegoAudioRoom = new ZegoAudioRoom();
        boolean ret = zegoAudioRoom
                .initWithAppId(ZegoAppCredentials.APP_ID, ZegoAppCredentials.APP_SIGN, BasicConfig.INSTANCE.getAppContext());
        System.out.println("init Zego App: " + ret);
        zegoAudioRoom.setManualPublish(true);
        zegoAudioRoom.setManualPlay(true);
        zegoAudioRoom.enableAEC(true);
        zegoAudioRoom.enableAECWhenHeadsetDetected(true);
        zegoAudioRoom.enableAGC(true);
        zegoAudioRoom.enableDTX(true);
        zegoAudioRoom.enableLoopback(enableLoopBack);
        zegoAudioRoom.setAudioBitrate(128000);
        // A disconnect is forwarded as RTC_ENGINE_NETWORK_CLOSE. Each stream add or removal starts
        // or stops playing it and updates playStreamIdSet, so setRemoteMute(uid, mute) can find it
        // later.
        zegoAudioRoom.setAudioRoomDelegate(new ZegoAudioRoomDelegateWrapper() {
            @Override
            public void onDisconnect(int errorCode, String roomId) {
                IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(RoomEvent.RTC_ENGINE_NETWORK_CLOSE));
            }

            @Override
            public void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream zegoAudioStream) {
                super.onStreamUpdate(type, zegoAudioStream);
                boolean add = type == ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD;
                playStreamId(zegoAudioStream.getStreamId(), add);
                if (add) {
                    playStreamIdSet.add(zegoAudioStream.getStreamId());
                } else {
                    playStreamIdSet.remove(zegoAudioStream.getStreamId());
                }
                LogUtils.d("ZegoAudioStreamType=" + type.name() + "  zegoAudioStream=" + zegoAudioStream
                        .getStreamId());
            }
        });
        zegoAudioRoom.setAudioPublisherDelegate(new ZegoAudioLivePublisherDelegate() {
            @Override
            public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> info) {
                // Any non-zero publish state is answered by asking the room to republish.
                if (errorCode != 0) {
                    zegoAudioRoom.restartPublishStream();
                }
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            }
        });
        ZegoSoundLevelMonitor.getInstance().setCycle(600);
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo soundLevel) {
                // Both level callbacks rebuild the shared speakQueueMembersPosition list from
                // scratch on each update, so positions from the previous cycle are dropped.
                if (speakQueueMembersPosition.size() > 0) {
                    speakQueueMembersPosition.clear();
                }
                // A silent local capture clears mySoundLevel, so the next remote update stops
                // re-adding the local speaker; only a positive level posts an event here.
                if (soundLevel.soundLevel > 0) {
                    addToSpeakerList(soundLevel);
                    mySoundLevel = soundLevel;
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                            new RoomEvent()
                                    .setEvent(RoomEvent.SPEAK_STATE_CHANGE)
                                    .setMicPositionList(speakQueueMembersPosition));
                } else {
                    mySoundLevel = null;
                }
            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevels) {
                // With no current room there are no mic positions, so the update is dropped
                // without touching the list.
                if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    return;
                }
                if (speakQueueMembersPosition.size() > 0) {
                    speakQueueMembersPosition.clear();
                }
                // Re-adds the cached local level so the local speaker survives the clear above
                // between capture callbacks.
                if (mySoundLevel != null && mySoundLevel.soundLevel > 0) {
                    addToSpeakerList(mySoundLevel);
                }
                // A null or empty remote array returns before posting, leaving the list holding at
                // most the local position.
                if (soundLevels == null || soundLevels.length == 0) {
                    return;
                }
                for (ZegoSoundLevelInfo soundLevel : soundLevels) {
                    LogUtils.d("soundLevel=" + soundLevel.soundLevel);
                    if (soundLevel.soundLevel > 0) {
                        addToSpeakerList(soundLevel);
                    }
                }
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                        new RoomEvent()
                                .setEvent(RoomEvent.SPEAK_STATE_CHANGE)
                                .setMicPositionList(speakQueueMembersPosition));
            }
        });
        ZegoSoundLevelMonitor.getInstance().start();
        zegoMediaPlayer = new ZegoMediaPlayer();
        zegoMediaPlayer.init(1, 0);
        // Only onPlayEnd is handled; it tells listeners that the mixing track finished.
        zegoMediaPlayer.setEventWithIndexCallback(new ZegoMediaPlayerCallbackWrapper() {
            @Override
            public void onPlayEnd(int index) {
                super.onPlayEnd(index);
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(
                        new RoomEvent().setEvent(RoomEvent.METHOD_ON_AUDIO_MIXING_FINISHED)
                );
            }
        });
    }

    /**
     * Adds a speaker's mic position once; Integer.MIN_VALUE, returned when there is no room or the
     * user holds no mic, is skipped.
     */
    private void addToSpeakerList(ZegoSoundLevelInfo soundLevel) {
        int micPosition = getMicPosition(soundLevel);
        LogUtils.d("soundLevel=" + soundLevel.soundLevel + "micPosition=" + micPosition);
        if (micPosition != Integer.MIN_VALUE && !speakQueueMembersPosition.contains(micPosition)) {
            speakQueueMembersPosition.add(micPosition);
        }
    }

    /**
     * Maps a level's stream to a mic position, replacing a parsed uid of 0 with the current user's
     * uid. With no mic found, a local user is switched to audience, which stops publishing unless
     * muted, and a remote stream is stopped from playing.
     */
    public int getMicPosition(ZegoSoundLevelInfo soundLevel) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Integer.MIN_VALUE;
        }
        int uid = getUidFromSteamID(soundLevel.streamID);
        if (uid == 0) {
            uid = (int) AuthModel.get().getCurrentUid();
        }
        // The current uid is narrowed to int for this lookup and compared after widening back to
        // long.
        int micPosition = AvRoomDataManager.get().getMicPosition((long) uid);
        if (micPosition == Integer.MIN_VALUE && (long) uid == AuthModel.get().getCurrentUid()) {
            setRole(ROLE_AUDIENCE);
        }
        if (micPosition == Integer.MIN_VALUE && (long) uid != AuthModel.get().getCurrentUid()) {
            playStreamId(soundLevel.streamID, false);
        }
        LogUtils.d("uid=" + uid + "----micPosition=" + micPosition);
        return micPosition;
    }

    /**
     * Reports false whatever enableLoopBack value the room was configured with.
     */
    @Override
    public boolean isEnableLoopBack() {
        return false;
    }

    @Override
    public void reEnterChannel(long roomId, long newUid) {

    }

    /**
     * Returns false only when no room exists. While muted, publishing is left alone, since setMute
     * already stopped it and unmuting restarts it.
     */
    @Override
    public boolean setRole(int role) {
        if (zegoAudioRoom == null) {
            return false;
        }
        if (!isMute) {
            if (role == ROLE_BROADCASTER) {
                zegoAudioRoom.startPublish();
            } else if (role == ROLE_AUDIENCE) {
                zegoAudioRoom.stopPublish();
            }
        }
        return true;
    }

    /**
     * 设置远端静音
     */
    @Override
    public void setRemoteMute(long uid, boolean mute) {
        // Plays or stops the first known stream of that uid; a uid with no entry in
        // playStreamIdSet is ignored.
        playStreamIdByUid(uid, !mute);
    }

    /**
     * 拉流
     */
    public void playStreamId(String streamId, boolean play) {
        // Does nothing before the room exists or after leaving.
        if (zegoAudioRoom == null) {
            return;
        }
        if (play) {
            zegoAudioRoom.startPlay(streamId);
        } else {
            zegoAudioRoom.stopPlay(streamId);
        }
    }

    public void playStreamIdByUid(long uid, boolean play) {
        // Stops at the first stream whose parsed uid matches.
        for (String streamId : playStreamIdSet) {
            if (uid == getUidFromSteamID(streamId)) {
                playStreamId(streamId, play);
                break;
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Needs both the room and the player; if either is missing nothing changes, isMute
        // included. Muting turns off the mic, stops publishing and drops mySoundLevel, so the
        // local speaker disappears from the next level update.
        if (zegoAudioRoom == null) {
            return;
        }
        if (zegoMediaPlayer == null) {
            return;
        }
        zegoAudioRoom.enableMic(!mute);
        if (mute) {
            zegoAudioRoom.stopPublish();
            isMute = true;
            mySoundLevel = null;
        } else {
            zegoAudioRoom.startPublish();
            isMute = false;
        }
    }

    @Override
    public void setRemoteMute(boolean mute) {
        if (zegoAudioRoom == null) {
            return;
        }
        // isRemoteMute changes only when enableSpeaker reports success, so a failed call keeps the
        // old state, which enterChannel reapplies after login.
        boolean ret = zegoAudioRoom.enableSpeaker(!mute);
        if (ret) {
            isRemoteMute = mute;
        }
    }

    @Override
    public void setASMRMode(boolean isASMR) {

    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (zegoMediaPlayer == null) {
            return;
        }
        zegoMediaPlayer.setVolume(getZegoVolumeByLinearValue(volume));
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (zegoAudioRoom == null) {
            return;
        }
        zegoAudioRoom.setCaptureVolume(getZegoVolumeByLinearValue(volume));
    }

    /**
     * 对音量进行线性值转换
     *
     * @param volume 线性音量值 [0~100]
     * @return Zego 音量值 [0~100]
     */
    private static int getZegoVolumeByLinearValue(int volume) {
        // Converts the 0–100 value to decibels, clamps it to −40..0 dB, then maps three dB bands
        // linearly onto 0..1. For example, 50 gives −6.02 dB, then −6.02/30+1 ≈ 0.80, returned as
        // 79. 10 gives −20 dB and (−20+35)/40 = 0.375, returned as 37. 100 gives 100, and 0 gives
        // −infinity, clamped to −40 and returned as 0.
        float temp = (float) Math.log10((float) volume / 100);
        temp *= 20;
        if (temp > 0) {
            temp = 0;
        } else if (temp < -40) {
            temp = -40;
        }
        // The bands meet at 0.5 for −15 dB and at 0.2 for −27 dB, so the curve has no jumps.
        if (temp > -15) {
            temp = temp / 30 + 1;
        } else if (temp > -27) {
            temp = (temp + 35) / 40;
        } else {
            temp = (temp + 40) / 65;
        }
        return (int) (temp * 100);
    }

    /**
     * Clears every room delegate, including ones this class never sets; it assumes zegoAudioRoom
     * is non-null, which both callers check first.
     */
    private void removeCallbacks() {
        zegoAudioRoom.setAudioRoomDelegate(null);
        zegoAudioRoom.setAudioPublisherDelegate(null);
        zegoAudioRoom.setAudioPlayerDelegate(null);
        zegoAudioRoom.setAudioLiveEventDelegate(null);
        zegoAudioRoom.setAudioRecordDelegate(null);
        zegoAudioRoom.setAudioDeviceEventDelegate(null);
        zegoAudioRoom.setAudioAVEngineDelegate(null);
    }

    @Override
    public void leaveChannel() {
        if (zegoAudioRoom != null) {
            // Mixing is stopped and delegates removed before logout, and the monitor is stopped
            // last, tolerating a native library that is not loaded.
            stopAudioMixing();
            removeCallbacks();
            zegoAudioRoom.logoutRoom();
            zegoAudioRoom = null;
            try {
                ZegoSoundLevelMonitor.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError ignored) {
                // native library may not be loaded
            }
        }
        if (zegoMediaPlayer != null) {
            zegoMediaPlayer.uninit();
        }
        // Resets the stream ids and the inherited flags so the next enterChannel starts unmuted,
        // with the speaker on.
        playStreamIdSet.clear();
        isMute = false;
        isRemoteMute = false;
        needRecord = false;
        isAudienceRole = false;
    }

    @Override
    public void resetChannel() {
        // Logs out and drops the room but, unlike leaveChannel, keeps the player, the sound-level
        // monitor, playStreamIdSet and all flags.
        if (zegoAudioRoom != null) {
            removeCallbacks();
            zegoAudioRoom.logoutRoom();
            zegoAudioRoom = null;
        }
    }

    @Override
    public int getAudioMixingDuration() {
        // This getter and the position getter return -1 without a player and narrow the player's
        // long values to int.
        if (zegoMediaPlayer == null) {
            return -1;
        }
        return (int) zegoMediaPlayer.getDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        return (int) zegoMediaPlayer.getCurrentDuration();
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int replace) {
        // Returns -1 with no player or an empty path. Otherwise it stops any current track before
        // starting the file and marks music as playing, which enterChannel uses to restart it
        // after login.
        if (zegoMediaPlayer == null) {
            return -1;
        }
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        zegoMediaPlayer.stop();
        zegoMediaPlayer.start(filePath, loopback);
        isMusicPlaying = true;
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        // Returns 0 even when there is no player to stop.
        if (zegoMediaPlayer != null) {
            zegoMediaPlayer.stop();
            isMusicPlaying = false;
        }
        return 0;
    }

    @Override
    public void enterChannel(long roomId, long uid) {
        // uid must be set before initZegoAudioRoom, which registers it as the Zego user.
        this.uid = uid;
        initZegoAudioRoom();
        zegoAudioRoom.loginRoom(String.valueOf(roomId), code -> {
            // The room may have been dropped by leaveChannel or resetChannel before login
            // completes.
            if (zegoAudioRoom == null) {
                return;
            }
            if (code == 0) {
                // On success the stored mute and speaker states are reapplied, and music that was
                // playing restarts from the beginning of the current PlayerModel track.
                zegoAudioRoom.enableMic(!isMute);
                zegoAudioRoom.enableSpeaker(!isRemoteMute);
                if (isMusicPlaying) {
                    startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 1);
                }
            } else {
                // On failure the code and room id are logged and reported, and the room object is
                // kept although it is not logged in.
                LogUtils.e("Zego onLoginCompletion: code: " + code);
                CrashReport.postCatchedException(new Throwable("enterChannel failed zegoCode = " + code
                        + "channelId = " + roomId));
            }
        });
    }

    @Override
    public int pauseAudioMixing() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        zegoMediaPlayer.pause();
        // Clearing isMusicPlaying keeps a later login from restarting the paused track.
        isMusicPlaying = false;
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        // With a position above zero the player resumes where it paused; at zero it restarts the
        // current PlayerModel track instead.
        if (zegoMediaPlayer.getCurrentDuration() > 0) {
            zegoMediaPlayer.resume();
        } else {
            startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 1);
        }
        isMusicPlaying = true;
        return 0;
    }

    @Override
    public void setChatRoomOnlineStatus(boolean online) {

    }

    @Override
    public void switchLoopBack(boolean isOpen) {
        super.switchLoopBack(isOpen);
    }

    @Override
    public void connectOtherRoom(String otherRoomToken, long uid) {

    }

    @Override
    public void disconnectOtherRoom() {

    }


    /**
     * INSTANCE is created when Helper is first loaded, which happens on the first get().
     */
    private static final class Helper {
        private static final ZegoEngineManager INSTANCE = new ZegoEngineManager();
    }


}
