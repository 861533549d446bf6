/*
 * Per-file download callback for a multi-file plugin download. It records each file's byte count
 * in the shared task map, posts combined progress to the main thread, and posts success with the
 * task's manifest when the last pending file finishes. A hash mismatch, reported as
 * InputMismatchException, gets one fresh fetch of the same file. Any other failure, or a second
 * mismatch, is reported for the task's whole base URL.
 */
package app.gamepackage;

import androidx.annotation.NonNull;

import java.util.InputMismatchException;
import java.util.Map;

public class DownloadListenerAdapter implements DownloadCallback {

    public final PluginDownloader.DownloadTask task;
    public final String url;
    public final String filePath;
    public final String expectedHash;
    /**
     * True only on the adapter made for the single re-fetch after a hash mismatch, so a second
     * mismatch fails instead of fetching again.
     */
    private final boolean hashRetried;

    public DownloadListenerAdapter(PluginDownloader.DownloadTask task, String url, String filePath, String expectedHash) {
        this(task, url, filePath, expectedHash, false);
    }

    private DownloadListenerAdapter(PluginDownloader.DownloadTask task, String url, String filePath, String expectedHash, boolean hashRetried) {
        this.task = task;
        this.url = url;
        this.filePath = filePath;
        this.expectedHash = expectedHash;
        this.hashRetried = hashRetried;
    }

    @Override
    public void onDownloadStart(@NonNull String url) {
        String msg = "onDownloadStart url=" + this.url;
    }

    @Override
    public void onDownloadRetry(@NonNull String url, int tryTime) {
        String msg = "onDownloadRetry retryNo=" + tryTime;
    }

    @Override
    public void onDownloadProgress(@NonNull String url, long downloadSize, long totalSize) {
        String msg = "onDownloadRetry downloadSize=" + downloadSize + " totalSize=" + totalSize;

        // The shared map is keyed by save path, so this overwrites the file's previous count
        // rather than adding to it.
        task.fileSizes.put(filePath, downloadSize);

        PluginDownloader outer = task.outer;
        String baseUrl = task.baseUrl;
        // Progress is the bytes of finished files plus the current bytes of every file still in
        // flight; e.g. 300 finished plus entries of 50 and 20 gives 370, out of totalSize.
        long progressNow = task.downloadedBytes;
        for (Map.Entry<String, Long> entry : task.fileSizes.entrySet()) {
            progressNow += entry.getValue();
        }
        long progressMax = task.totalSize;

        outer.mainHandler.post(new DownloadProgressTask(outer, baseUrl, progressNow, progressMax));
    }

    @Override
    public void onDownloadSuccess(@NonNull String url, String path) {
        // Moves this file's last reported size from the in-flight map into the finished count; the
        // callback's path must equal the save path used as the map key.
        this.task.downloadedBytes = this.task.downloadedBytes + this.task.fileSizes.get(path);
        this.task.fileSizes.remove(path);

        if (this.task.fileSizes.isEmpty()) {
            // An empty map means every file of this task has finished, so the finished counter is
            // reset before success is posted.
            this.task.downloadedBytes = 0L;

            PluginDownloader outer = this.task.outer;
            String baseUrl = this.task.baseUrl;
            String manifest = this.task.manifest;

            outer.mainHandler.post(new DownloadSuccessTask(outer, baseUrl, manifest));
        }
    }

    @Override
    public void onDownloadFailure(@NonNull String identifier, Throwable throwable) {
        // The retry reuses the same URL, save path and expected hash, and its adapter carries the
        // retried flag.
        if (throwable instanceof InputMismatchException && !hashRetried) {
            PluginDownloader.DownloadTask task = this.task;
            String fUrl = this.url;
            String fExpectedHash = this.expectedHash;
            String fSavePath = this.filePath;
            task.outer.installer.fetchResource(
                "rt_core_download",
                fUrl,
                fExpectedHash,
                fSavePath,
                new DownloadListenerAdapter(task, fUrl, fSavePath, fExpectedHash, true)
            );
        } else {
            PluginDownloader.DownloadTask task = this.task;
            PluginDownloader.notifyFailure(task.outer, task.baseUrl, throwable);
        }
    }
}
