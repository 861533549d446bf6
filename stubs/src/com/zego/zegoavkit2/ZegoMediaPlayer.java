// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * A plain media player (mixes a music file into the published audio): it keeps the file, whether
 * it plays or pauses, the volume and the position in time, and tells its callback. When the
 * file's duration is known, the end of the file is reported as onPlayEnd.
 */
public class ZegoMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int playerType;
    private int index;
    private IZegoMediaPlayerWithIndexCallback callback;
    private String path;
    private boolean repeat;
    private boolean playing;
    private long duration;
    private long startedAt;
    private long positionAtPause;
    private int volume = 100;
    private final Runnable endRunnable = this::reachEnd;

    public void init(int playerType, int playerIndex) {
        this.playerType = playerType;
        this.index = playerIndex;
    }

    public void uninit() {
        stop();
        callback = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    public void start(String path, boolean repeat) {
        stop();
        if (path == null || !new File(path).canRead()) {
            if (callback != null) {
                callback.onPlayError(index, -1);
            }
            return;
        }
        this.path = path;
        this.repeat = repeat;
        duration = readDuration(path);
        positionAtPause = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        if (callback != null) {
            callback.onLoadComplete(index);
            callback.onPlayStart(index);
        }
        scheduleEnd();
    }

    public void stop() {
        main.removeCallbacks(endRunnable);
        boolean had = path != null;
        playing = false;
        path = null;
        positionAtPause = 0;
        if (had && callback != null) {
            callback.onPlayStop(index);
        }
    }

    public void pause() {
        if (playing) {
            positionAtPause = getCurrentDuration();
            playing = false;
            main.removeCallbacks(endRunnable);
            if (callback != null) {
                callback.onPlayPause(index);
            }
        }
    }

    public void resume() {
        if (!playing && path != null) {
            startedAt = SystemClock.uptimeMillis() - positionAtPause;
            playing = true;
            if (callback != null) {
                callback.onPlayResume(index);
            }
            scheduleEnd();
        }
    }

    public long getDuration() {
        return duration;
    }

    /** The position in the file, in milliseconds. */
    public long getCurrentDuration() {
        if (path == null) {
            return 0;
        }
        long position = playing ? SystemClock.uptimeMillis() - startedAt : positionAtPause;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(volume, 200));
    }

    public int getVolume() {
        return volume;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void scheduleEnd() {
        if (duration > 0) {
            main.postDelayed(endRunnable, Math.max(0, duration - getCurrentDuration()));
        }
    }

    private void reachEnd() {
        if (!playing) {
            return;
        }
        if (repeat) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        playing = false;
        positionAtPause = duration;
        if (callback != null) {
            callback.onPlayEnd(index);
        }
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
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
}
