// Stand-in for the Agora RTC SDK (io.agora.rtc), which Maven Central does not serve in full.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A plain voice engine: it keeps the channel joined, the role, what is muted, the volumes and the
 * audio mixing file and position, and calls its event handler back on the main thread. No audio
 * is captured, sent or played.
 */
public class RtcEngine {
    private static RtcEngine sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private int recordingVolume = 100;
    private int volumeIndicationInterval;
    private String mixingFile;
    private boolean mixingPaused;
    private long mixingStartedAt;
    private long mixingPausedPosition;
    private int mixingVolume = 100;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Makes the one engine; an empty app id is refused as the real SDK does. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and app id are required");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.main.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -2;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role && handler != null) {
            main.post(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // Only the interval is kept: this engine never calls onAudioVolumeIndication, while the
        // SDK reports the speakers at that interval whenever it is above 0.
        volumeIndicationInterval = interval;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    /** Joins the channel; uid 0 lets the engine pick one. The handler hears onJoinChannelSuccess. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        joinedAt = SystemClock.uptimeMillis();
        final String joined = channel;
        final int joinedUid = uid;
        if (handler != null) {
            // The elapsed argument is always 0 here, while the SDK reports the time from the join
            // call to success.
            main.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        stopAudioMixing();
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.uptimeMillis() - joinedAt) / 1000);
        // The stats hold a fixed user count of 1 and no byte counts, where the SDK reports
        // measured values.
        stats.users = 1;
        channel = null;
        mutedRemotes.clear();
        if (handler != null) {
            main.post(() -> handler.onLeaveChannel(stats));
        }
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemotes.add(uid);
        } else {
            mutedRemotes.remove(uid);
        }
        return 0;
    }

    public boolean isRemoteAudioMuted(int uid) {
        return allRemoteAudioMuted || mutedRemotes.contains(uid);
    }

    public int startAudioRecording(String path, int quality) {
        // Nothing is recorded or written to the path, unlike the SDK, which records the call's
        // audio there.
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }

    public int getRecordingSignalVolume() {
        return recordingVolume;
    }

    /** Mixes a local file into the sent audio; a file that can't be read gives an error. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // The loopback, replace and cycle arguments are ignored, and the mixing position keeps
        // growing past the file's end: onAudioMixingFinished never fires here, while the SDK calls
        // it when mixing ends.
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

    public int getAudioMixingVolume() {
        return mixingVolume;
    }

    /** The length of the mixed file in ms, when known; 0 if not. */
    public int getAudioMixingDuration() {
        if (mixingFile == null) {
            return -3;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(mixingFile);
            String value = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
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
