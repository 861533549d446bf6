/*
 * GamePackageManager implements this to pass a fetch's events on to every listener waiting on a
 * game, and ends the listener list on success or failure.
 */
package app.gamepackage;

import androidx.annotation.NonNull;

/**
 * Events of one ResourceDownloader fetch, named by the key the fetch was started with.
 */
public interface DownloadCallback {
    void onDownloadStart(@NonNull String key);

    void onDownloadRetry(@NonNull String key, int times);

    void onDownloadProgress(@NonNull String key, long current, long total);

    void onDownloadSuccess(@NonNull String key, String path);

    void onDownloadFailure(@NonNull String key, Throwable throwable);
}
