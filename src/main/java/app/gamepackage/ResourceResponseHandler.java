package app.gamepackage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Ties a file download to the callback, key, expected hash and final save path used by
 * ResourceDownloader.
 */
public class ResourceResponseHandler extends FileResponseHandler {

    @NonNull
    public final DownloadCallback callback;
    @NonNull
    public final String key;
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
}
