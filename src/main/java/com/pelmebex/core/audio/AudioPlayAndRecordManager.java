/*
 * A process-wide singleton that holds at most one recorder and one player. A screen first gets the
 * recorder or player with its own callback, then drives it through startRecord, stopRecord, play
 * and stopPlay, which do nothing if nothing was obtained. release stops playback and drops both,
 * so the next screen starts fresh.
 */
package com.pelmebex.core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * Records a voice clip with the IM SDK's AudioRecorder and plays it back with its AudioPlayer: the screen takes
 * the recorder and the player from here, then starts and stops them through this manager.
 */
public class AudioPlayAndRecordManager {

    /** A recording longer than this ends itself (the recorder calls onRecordReachedMaxTime). */
    private static final int MAX_RECORD_SECONDS = 60;

    private static volatile AudioPlayAndRecordManager instance;

    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    public static AudioPlayAndRecordManager getInstance() {
        // Double-checked locking on a volatile field: the volatile read keeps another thread from
        // seeing a half-built instance, and the second check stops two threads from both building
        // one.
        if (instance == null) {
            synchronized (AudioPlayAndRecordManager.class) {
                if (instance == null) {
                    instance = new AudioPlayAndRecordManager();
                }
            }
        }
        return instance;
    }

    private AudioPlayAndRecordManager() {
    }

    /** A new recorder (AAC) for the callback; the one held before is dropped. */
    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        // The old recorder is destroyed first, so two recorders never exist at once.
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        // A null context falls back to the app context, so callers without an Activity still get a
        // recorder.
        audioRecorder = new AudioRecorder(context == null ? BasicConfig.INSTANCE.getAppContext() : context,
                RecordType.AAC, MAX_RECORD_SECONDS, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /** cancel: true drops the recording, false keeps it (the callback hears onRecordSuccess). */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null) {
            audioRecorder.completeRecord(cancel);
        }
    }

    /** The player for the listener; its data source is set by the caller before play(). */
    public AudioPlayer getAudioPlayer(Context context, OnPlayListener listener) {
        // Unlike the recorder, the player is kept and only its listener is replaced, so a later
        // screen takes over the same player.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(context == null ? BasicConfig.INSTANCE.getAppContext() : context, null, listener);
        } else {
            audioPlayer.setOnPlayListener(listener);
        }
        return audioPlayer;
    }

    public void play() {
        if (audioPlayer != null) {
            // Plays on the music stream, so the clip follows the media volume.
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        // False before any player exists, so callers need no null check.
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /** Stops both and lets them go; the next screen takes new ones. */
    public void release() {
        // stopPlay runs first, while the player reference is still set; after it is cleared below,
        // stopPlay would do nothing.
        stopPlay();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
        audioPlayer = null;
    }
}
