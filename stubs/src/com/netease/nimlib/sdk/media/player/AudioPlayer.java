// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one file through android.media.MediaPlayer and tells the listener how it went. */
public class AudioPlayer {
    private final Context context;
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        if (path != null && !path.equals(this.path)) {
            stop();
        }
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void start(int audioStreamType) {
        stop();
        if (path == null) {
            if (listener != null) listener.onError("no data source");
            return;
        }
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    if (listener != null) listener.onCompletion();
                }
            });
            player.prepare();
            if (listener != null) listener.onPrepared();
            player.start();
            // Progress is reported once here, always as position 0, right after playback starts;
            // the SDK's player calls onPlaying repeatedly with the current position while the
            // audio plays.
            if (listener != null) listener.onPlaying(0);
        } catch (Exception e) {
            release();
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) listener.onInterrupt();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
