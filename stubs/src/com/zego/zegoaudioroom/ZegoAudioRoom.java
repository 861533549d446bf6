// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoaudioroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A plain audio room: it keeps the user, the room it logged into, what it publishes and plays,
 * the mic, speaker and capture settings, and calls its delegates back on the main thread. No
 * audio is captured or sent.
 */
public class ZegoAudioRoom {
    private static boolean useTestEnv;
    private static boolean verbose;
    private static String userId;
    private static String userName;
    private static int audioDeviceMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private long appId;
    private boolean initialized;
    private String roomId;
    private boolean manualPublish;
    private boolean manualPlay;
    private boolean aec;
    private boolean aecWhenHeadset;
    private boolean agc;
    private boolean dtx;
    private boolean loopback;
    private int audioBitrate;
    private boolean micEnabled = true;
    private boolean speakerEnabled = true;
    private int captureVolume = 100;
    private String publishingStreamId;
    private final Set<String> playingStreams = new LinkedHashSet<>();
    private ZegoAudioRoomDelegate roomDelegate;
    private ZegoAudioLivePublisherDelegate publisherDelegate;

    public static void setUseTestEnv(boolean useTestEnv) {
        ZegoAudioRoom.useTestEnv = useTestEnv;
    }

    public static void setVerbose(boolean verbose) {
        ZegoAudioRoom.verbose = verbose;
    }

    public static void setUser(String userId, String userName) {
        ZegoAudioRoom.userId = userId;
        ZegoAudioRoom.userName = userName;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    /** Needs a user (setUser) and a context; answers whether the engine is ready. */
    public boolean initWithAppId(long appId, byte[] appSign, android.content.Context context) {
        this.appId = appId;
        initialized = userId != null && context != null;
        return initialized;
    }

    public void setManualPublish(boolean manualPublish) {
        this.manualPublish = manualPublish;
    }

    public void setManualPlay(boolean manualPlay) {
        this.manualPlay = manualPlay;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
        aecWhenHeadset = enable;
    }

    public void enableAGC(boolean enable) {
        agc = enable;
    }

    public void enableDTX(boolean enable) {
        dtx = enable;
    }

    public void enableLoopback(boolean enable) {
        loopback = enable;
    }

    public void setAudioBitrate(int bitrate) {
        audioBitrate = bitrate;
    }

    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        roomDelegate = delegate;
    }

    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate delegate) {
        publisherDelegate = delegate;
    }

    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate) {
    }

    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate delegate) {
    }

    public void setAudioRecordDelegate(ZegoAudioRecordDelegate delegate) {
    }

    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate) {
    }

    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate) {
    }

    /** Logs into the room; the callback hears 0, or -1 when the engine was not initialised. */
    public boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback callback) {
        if (initialized) {
            this.roomId = roomId;
        }
        final int code = initialized ? 0 : -1;
        main.post(() -> {
            if (callback != null) {
                callback.onLoginCompletion(code);
            }
            if (code == 0 && roomDelegate != null) {
                ZegoUserState self = new ZegoUserState();
                self.userID = userId;
                self.userName = userName;
                self.updateFlag = 1;
                roomDelegate.onUserUpdate(new ZegoUserState[]{self}, 1);
            }
        });
        return initialized;
    }

    public boolean logoutRoom() {
        boolean wasIn = roomId != null;
        stopPublish();
        playingStreams.clear();
        roomId = null;
        return wasIn;
    }

    /** Publishes the local stream, named "s-USERID-ROOMID", and tells the publisher delegate. */
    public boolean startPublish() {
        if (roomId == null) {
            return false;
        }
        if (publishingStreamId == null) {
            publishingStreamId = "s-" + userId + "-" + roomId;
        }
        final String streamId = publishingStreamId;
        main.post(() -> {
            if (publisherDelegate != null) {
                publisherDelegate.onPublishStateUpdate(0, streamId, new HashMap<>());
            }
        });
        return true;
    }

    public boolean stopPublish() {
        boolean was = publishingStreamId != null;
        publishingStreamId = null;
        return was;
    }

    public boolean restartPublishStream() {
        stopPublish();
        return startPublish();
    }

    public boolean isPublishing() {
        return publishingStreamId != null;
    }

    public String getPublishingStreamId() {
        return publishingStreamId;
    }

    public boolean startPlay(String streamId) {
        return roomId != null && streamId != null && playingStreams.add(streamId);
    }

    public boolean stopPlay(String streamId) {
        return playingStreams.remove(streamId);
    }

    public List<String> getPlayingStreams() {
        return new ArrayList<>(playingStreams);
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = Math.max(0, Math.min(volume, 100));
    }

    public int getCaptureVolume() {
        return captureVolume;
    }

    public String getRoomId() {
        return roomId;
    }
}
