/*
 * Runs in two phases on a background thread: a depth-first walk from the external storage root
 * gathers every matching path into a list, then each path is handed to
 * MediaScannerConnection.scanFile in turn, with a percent and the path published after each one.
 * Progress and the final result reach the ScanMediaCallback on the main thread through
 * onProgressUpdate and onPostExecute. Both phases check for cancellation.
 */
package com.pelmebex.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Walks the external storage for media files of one type and hands each to the media scanner, so
 * that the media store lists them; reports each file and, at the end, whether the walk finished.
 * Run it with execute(context).
 */
public class AsyncTaskScanMusicFile extends AsyncTask<Context, Object, Boolean> {

    /**
     * Audio files (mp3).
     */
    public static final int MEDIA_TYPE_AUDIO = 0;

    private static final String[] AUDIO_EXTENSIONS = {"mp3"};

    private final Context context;
    private final int mediaType;
    private final ScanMediaCallback callback;

    public AsyncTaskScanMusicFile(Context context, int mediaType, ScanMediaCallback callback) {
        // Only the application context is kept, which outlives any Activity passed in; a null
        // context stays null, and a context must then come from execute.
        this.context = context == null ? null : context.getApplicationContext();
        this.mediaType = mediaType;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        // A context given to execute wins over the constructor's; with neither, the task ends with
        // false before touching storage.
        Context ctx = contexts != null && contexts.length > 0 && contexts[0] != null ? contexts[0] : context;
        if (ctx == null) {
            return false;
        }
        File root = Environment.getExternalStorageDirectory();
        List<String> found = new ArrayList<>();
        collect(root, found);
        for (int i = 0; i < found.size(); i++) {
            if (isCancelled()) {
                return false;
            }
            String path = found.get(i);
            MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
            // Integer percent of paths handed over so far: with 3 files it publishes 33, 66, then
            // 100. scanFile returns before scanning ends, so this counts hand-offs, not finished
            // scans. With no files found nothing is published, and the result is true unless the
            // task was cancelled.
            publishProgress((i + 1) * 100 / found.size(), path);
        }
        return !isCancelled();
    }

    private void collect(File dir, List<String> found) {
        // A cancel stops the descent; the loop in doInBackground then sees it and ends with false.
        if (dir == null || isCancelled()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden entries, both files and whole directories, are never scanned.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, found);
            } else if (matches(file.getName())) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    private boolean matches(String name) {
        if (mediaType != MEDIA_TYPE_AUDIO) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        // No dot, or a dot at the very end as in "song.", means no extension. "Song.MP3" gives
        // "mp3"; Locale.ROOT keeps the lowercasing independent of the device language.
        if (dot < 0 || dot == name.length() - 1) {
            return false;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (callback != null && values != null && values.length >= 2) {
            callback.onProgress((Integer) values[0], (String) values[1], mediaType);
        }
    }

    @Override
    protected void onPostExecute(Boolean finished) {
        // After a cancel AsyncTask calls onCancelled instead of this method, so onComplete is
        // reached only by tasks that were not cancelled; Boolean.TRUE.equals turns a null result
        // into false.
        if (callback != null) {
            callback.onComplete(Boolean.TRUE.equals(finished));
        }
    }

    public interface ScanMediaCallback {
        /**
         * @param progress  percent of the found files handed to the scanner so far
         * @param mediaPath the file just handed to the scanner
         * @param mediaType the type this task scans for
         */
        void onProgress(int progress, String mediaPath, int mediaType);

        /**
         * @param finished false when the walk could not run to its end
         */
        void onComplete(boolean finished);
    }
}
