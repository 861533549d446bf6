/*
 * Ties a download of one resource to a DownloadCallback keyed by key, forwarding start, retry,
 * progress and failure events unchanged and checking the file before reporting success.
 */
package app.gamepackage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.InputMismatchException;

public class ResourceResponseHandler extends FileResponseHandler {

    @NonNull
    public final DownloadCallback callback;
    @NonNull
    public final String key;
    /**
     * ResourceDownloader passes the same File as the download target and as packageFile, so the
     * hash covers the bytes FileResponseHandler wrote.
     */
    @NonNull
    public final File packageFile;
    @Nullable
    public final String expectedHash;
    @Nullable
    public final String savePath;

    public ResourceResponseHandler(@NonNull File file, @NonNull DownloadCallback callback,
                                   @NonNull String key, @NonNull File packageFile,
                                   @Nullable String expectedHash, @Nullable String savePath) {
        super(file);
        this.callback = callback;
        this.key = key;
        this.packageFile = packageFile;
        this.expectedHash = expectedHash;
        this.savePath = savePath;
    }

    @Override
    public void onStart() {
        callback.onDownloadStart(key);
    }

    @Override
    public void onRetry(int retryNo) {
        callback.onDownloadRetry(key, retryNo);
    }

    @Override
    public void onProgress(long current, long total) {
        callback.onDownloadProgress(key, current, total);
    }

    /**
     * A file that misses its expected hash is dropped and reported as InputMismatchException; a
     * good one is moved to savePath when one is given.
     */
    @Override
    public void onSuccess(int statusCode, PluginMeta[] headers, byte[] body) {
        // A null or empty expectedHash skips verification, so any downloaded content is accepted.
        if (expectedHash != null && !expectedHash.isEmpty() && !expectedHash.equals(HashUtils.fileHash(packageFile))) {
            RuntimeFileUtils.deleteRecursive(packageFile);
            callback.onDownloadFailure(key, new InputMismatchException("hash mismatch: " + packageFile.getName()));
            return;
        }
        if (savePath == null) {
            callback.onDownloadSuccess(key, packageFile.getAbsolutePath());
            return;
        }
        File saveFile = new File(savePath);
        // The result of mkdirs is ignored; a missing parent surfaces as a failed rename and then a
        // failed copy.
        if (saveFile.getParentFile() != null) {
            saveFile.getParentFile().mkdirs();
        }
        // When the rename fails the file is copied and the download deleted. Only a failed copy is
        // reported, as an IOException.
        if (!packageFile.renameTo(saveFile)) {
            if (!RuntimeFileUtils.copyPath(packageFile.getAbsolutePath(), savePath)) {
                callback.onDownloadFailure(key, new IOException("io exception"));
                return;
            }
            RuntimeFileUtils.deleteRecursive(packageFile);
        }
        callback.onDownloadSuccess(key, savePath);
    }

    @Override
    public void onFailure(int statusCode, PluginMeta[] headers, byte[] body, Throwable error) {
        callback.onDownloadFailure(key, error);
    }
}
