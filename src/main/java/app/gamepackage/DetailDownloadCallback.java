/*
 * Receives the outcome of fetching the detail file for a PluginDownloader.DownloadTask. On success
 * the saved path goes to the task's startDownload. On failure a hash mismatch is retried once, and
 * anything else is reported through PluginDownloader.notifyFailure with the task's outer and
 * baseUrl. The retry state lives in each instance, so the retry is made through a new instance
 * rather than a counter.
 */
package app.gamepackage;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.InputMismatchException;

public class DetailDownloadCallback implements DownloadCallback {
    public final String url;
    public final String savePath;
    public final String hash;
    public final PluginDownloader.DownloadTask callback;
    /**
     * True only on the instance created by the retry, which stops a second mismatch from starting
     * yet another fetch.
     */
    private final boolean hashRetried;

    public DetailDownloadCallback(PluginDownloader.DownloadTask callback, String url, String savePath, String hash){
        this(callback, url, savePath, hash, false);
    }

    /**
     * Private, so only the retry path in onDownloadFailure can create an instance with the flag
     * set.
     */
    private DetailDownloadCallback(PluginDownloader.DownloadTask callback, String url, String savePath, String hash, boolean hashRetried){
        this.callback = callback;
        this.url = url;
        this.savePath = savePath;
        this.hash = hash;
        this.hashRetried = hashRetried;
    }

    @Override
    public void onDownloadStart(@NonNull String url) {
    }

    @Override
    public void onDownloadRetry(@NonNull String url, int count) {
        Log.w("rt_core_download", "onDownloadRetry detail.json");
    }

    @Override
    public void onDownloadProgress(@NonNull String url, long current, long total) {

    }

    @Override
    public void onDownloadSuccess(@NonNull String url, String detailPath) {
        callback.startDownload(detailPath);
    }

    /**
     * InputMismatchException triggers one fresh download of the same detail with a new callback;
     * a second mismatch or any other error ends the whole download.
     */
    @Override
    public void onDownloadFailure(@NonNull String url, Throwable e) {
        if(e instanceof InputMismatchException && !hashRetried) { // download the detail again
            // The same url, hash and savePath are reused, so the retry writes to the same file
            // that the first attempt used.
            callback.outer.installer.fetchResource("rt_core_download", this.url, hash, savePath, new DetailDownloadCallback(callback, this.url, savePath, hash, true));
        } else {
            PluginDownloader.notifyFailure(callback.outer, callback.baseUrl, e);
        }
    }
}
