package com.pelmebex.core.manager.trtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Stand-in for the TRTC voice engine behind an Agora-shaped API (TRTC's SDK is not served): one
 * engine that keeps the channel joined, the role (1 speaks, 2 listens), what is muted, the volumes,
 * the other room connected and the audio mixing file and position, and calls its handler back on
 * the main thread. No audio is captured, sent or played.
 */
public class TRTCEngineAdapter {
    private static TRTCEngineAdapter sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRTCEngineHandler handler;
    private int channelProfile;
    private int clientRole = 2;
    private String channel;
    private int uid;
    private long joinedAt;
    private String otherRoom;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private int recordingVolume = 100;
    private String recordingPath;
    private String mixingFile;
    private boolean mixingPaused;
    private long mixingStartedAt;
    private long mixingPausedPosition;
    private int mixingVolume = 100;

    private TRTCEngineAdapter(IRTCEngineHandler handler) {
        this.handler = handler;
    }

    /** Makes the one engine; an empty app id is refused. */
    public static synchronized TRTCEngineAdapter create(Context context, String appId, IRTCEngineHandler handler) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and app id are required");
        }
        if (sInstance == null) {
            sInstance = new TRTCEngineAdapter(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.main.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    public int disableVideo() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return -2;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role && handler != null) {
            main.post(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    /** Joins the channel with the user's signature; the handler hears onJoinChannelSuccess. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid;
        joinedAt = SystemClock.uptimeMillis();
        final String joined = channel;
        final int joinedUid = uid;
        if (handler != null) {
            main.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        stopAudioMixing();
        recordingPath = null;
        otherRoom = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.uptimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        mutedRemotes.clear();
        if (handler != null) {
            main.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }

    /** Connects to another room's anchor, given as {"strRoomId":..,"userId":..}. */
    public void ConnectOtherRoom(String param) {
        final int errCode = channel == null || TextUtils.isEmpty(param) ? -1 : 0;
        int otherUid = 0;
        if (errCode == 0) {
            otherRoom = param;
            try {
                otherUid = Integer.parseInt(new org.json.JSONObject(param).optString("userId"));
            } catch (Exception ignored) {
                // the uid stays 0 when the parameter has none
            }
        }
        final int connectedUid = otherUid;
        if (handler != null) {
            main.post(() -> handler.onConnectOtherRoom(connectedUid, errCode, errCode == 0 ? "" : "not in a room"));
        }
    }

    public void DisconnectOtherRoom() {
        final int errCode = otherRoom == null ? -1 : 0;
        otherRoom = null;
        if (handler != null) {
            main.post(() -> handler.onDisConnectOtherRoom(errCode, ""));
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemotes.add(uid);
        } else {
            mutedRemotes.remove(uid);
        }
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        if (TextUtils.isEmpty(filePath)) {
            return -2;
        }
        recordingPath = filePath;
        return 0;
    }

    /** Mixes a local file into the sent audio; a file that can't be read gives an error. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || !new File(filePath).canRead()) {
            return -1;
        }
        mixingFile = filePath;
        mixingPaused = false;
        mixingStartedAt = SystemClock.uptimeMillis();
        mixingPausedPosition = 0;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        mixingPaused = false;
        mixingPausedPosition = 0;
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingFile == null) {
            return -3;
        }
        if (!mixingPaused) {
            mixingPausedPosition = getAudioMixingCurrentPosition();
            mixingPaused = true;
        }
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile == null) {
            return -3;
        }
        if (mixingPaused) {
            mixingStartedAt = SystemClock.uptimeMillis() - mixingPausedPosition;
            mixingPaused = false;
        }
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = Math.max(0, Math.min(volume, 100));
        return 0;
    }

    /** The length of the mixed file in ms, when known; 0 if not, negative when nothing is mixed. */
    public int getAudioMixingDuration() {
        if (mixingFile == null) {
            return -3;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mixingFile);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** The position in the mixed file in ms, or a negative error when nothing is mixed. */
    public int getAudioMixingCurrentPosition() {
        if (mixingFile == null) {
            return -3;
        }
        return (int) (mixingPaused ? mixingPausedPosition : SystemClock.uptimeMillis() - mixingStartedAt);
    }
}
