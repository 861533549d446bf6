/*
 * Plays one audio path at a time with Android MediaPlayer and relays its events to a single
 * PlayerCallback through a Handler. The callback therefore runs on the thread whose Looper the
 * Handler bound to when this object was built. startPlayback tears down any previous player and
 * prepares the new one asynchronously; the MediaPlayer listeners then post message codes that the
 * Handler turns into callback calls. Once prepared, a self-repeating message reports the position
 * every 500 ms until completion, release or halt removes it. release forgets the listener and
 * path, while halt keeps them so that replay can start the same path again.
 */
package com.pelmebex.moshen.audio.player;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Simple audio player based on Android MediaPlayer.
 */
public class AudioPlayer2 {
    private boolean looping;
    private String currentPath;
    private MediaPlayer mediaPlayer;
    private boolean preparing = false;
    private boolean paused = false;
    private PlayerCallback listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        listener.onError("播放出错了");
                    }
                    break;
                case 2:
                    if (listener != null && mediaPlayer != null) {
                        listener.onPlaying(mediaPlayer.getCurrentPosition());
                    }
                    // Reposts itself, so ticks stop only when onCompletion, release or halt
                    // removes the pending code 2 messages.
                    sendEmptyMessageDelayed(2, 500);
                    break;
                case 3:
                    preparing = false;
                    if (listener != null) {
                        listener.onCompletion();
                    }
                    break;
                case 4:
                    preparing = false;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    // Position ticks begin only after onPrepared has been delivered to the
                    // listener.
                    handler.sendEmptyMessage(2);
                    break;
            }
        }
    };

    /**
     * Built on the first getInstance call. Instances made with new, such as the one
     * AudioPlaybackController creates, are separate players with their own state.
     */
    private static final class InstanceHolder {
        public static final AudioPlayer2 INSTANCE = new AudioPlayer2();
    }

    public static AudioPlayer2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void onPrepared(MediaPlayer mp) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        preparing = false;
        handler.sendEmptyMessage(4);
    }

    /**
     * Returning false makes MediaPlayer call the completion listener as well, so an error produces
     * message 1 followed by message 3.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        handler.sendEmptyMessage(1);
        return false;
    }

    /**
     * The pending tick is removed before completion is queued, so no position is reported after
     * onCompletion.
     */
    private void onCompletion(MediaPlayer mp) {
        handler.removeMessages(2);
        handler.sendEmptyMessage(3);
    }

    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        paused = false;
    }

    public void release() {
        handler.removeMessages(2);
        if (mediaPlayer != null) {
            // While still preparing, the listeners are detached so that no late prepared or error
            // event is posted for a player being released.
            if (preparing) {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnCompletionListener(null);
            }
            if (mediaPlayer.isPlaying() && !preparing) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        preparing = false;
        paused = false;
        listener = null;
        currentPath = null;
    }

    public long getDuration() {
        return mediaPlayer == null ? 0L : mediaPlayer.getDuration();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void stop() {
        release();
    }

    public void destroy() {
        release();
    }

    /**
     * paused is set only when playback was actually running; resume and release clear it again.
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void init() {
    }

    public void play(String path, PlayerCallback listener) {
        startPlayback(path, false, listener);
    }

    /**
     * Order matters here: release clears the old listener, so the new callback is stored only
     * afterwards, and onStart fires before the MediaPlayer exists. An IOException from
     * setDataSource is only printed, which leaves prepareAsync to throw and post error code 1.
     */
    public void startPlayback(String path, boolean isLoop, PlayerCallback callback) {
        release();
        listener = callback;
        if (listener != null) {
            listener.onStart();
        }
        currentPath = path;
        looping = isLoop;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        preparing = true;
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            preparing = false;
            handler.sendEmptyMessage(1);
        }
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
    }

    /**
     * Does nothing after release, because release clears both the listener and currentPath. After
     * halt, both survive, and playback restarts from the beginning with the same looping setting.
     */
    public void replay() {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(currentPath)) {
            return;
        }
        startPlayback(currentPath, looping, listener);
    }

    /**
     * Unlike release, this keeps listener, currentPath, looping and paused, which is what lets
     * replay restart the same track.
     */
    public void halt() {
        handler.removeMessages(2);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        preparing = false;
    }
}
