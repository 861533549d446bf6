// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the state of one recording: a file in the cache directory is opened on start and, on completion,
 * holds the recording's length in silence; the callback hears ready, start, success / cancel / fail, and the
 * max-time limit, after which the caller ends the recording (handleEndRecord or completeRecord).
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private long startedAt;
    private boolean recording;
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recording && callback != null) callback.onRecordReachedMaxTime(maxSeconds);
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) return;
        if (callback != null) callback.onRecordReady();
        try {
            File dir = new File(context.getCacheDir(), "nim_audio");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
            new FileOutputStream(file).close();
        } catch (Exception e) {
            file = null;
            if (callback != null) callback.onRecordFail();
            return;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        if (maxSeconds > 0) handler.postDelayed(maxTimeReached, maxSeconds * 1000L);
        if (callback != null) callback.onRecordStart(file, recordType);
    }

    /** cancel: true drops the recording, false hands it to the callback as done. */
    public void completeRecord(boolean cancel) {
        if (!recording) return;
        recording = false;
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startedAt;
        if (cancel) {
            if (file != null) file.delete();
            if (callback != null) callback.onRecordCancel();
        } else {
            // no microphone here: the recording holds silence, one byte a ten milliseconds
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[(int) Math.max(1, length / 10)]);
            } catch (Exception e) {
                if (callback != null) callback.onRecordFail();
                return;
            }
            if (callback != null) callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Ends the recording at its limit: isSuccess keeps it (the callback hears success), else it is dropped. */
    public void handleEndRecord(boolean isSuccess, int maxTime) {
        completeRecord(!isSuccess);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Always 0 in this stub, since nothing is recorded; the SDK's recorder returns the live
     * maximum amplitude read from the microphone.
     */
    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }

    public void destroyAudioRecorder() {
        if (recording) completeRecord(true);
        handler.removeCallbacks(maxTimeReached);
    }
}
