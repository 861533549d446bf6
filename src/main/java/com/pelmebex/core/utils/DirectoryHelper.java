/*
 * Lazily resolves and caches app directories through a singleton that the holder class creates on
 * the first get(). The album directory is the public Pictures folder when external storage is
 * mounted and permission is held, and otherwise the app cache directory. The dynamic directory
 * comes from createDir.
 */
package com.pelmebex.core.utils;

import android.content.Context;
import android.os.Environment;

import com.pelmebex.core.Constants;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.file.StorageUtils;

import java.io.File;

public class DirectoryHelper {
    private File appAlbumDir;
    private File dynamicDir;

    private static final class Helper {
        public static final DirectoryHelper INSTANCE = new DirectoryHelper();
    }

    public static DirectoryHelper get() {
        return DirectoryHelper.Helper.INSTANCE;
    }

    public File getAppAlubmDir() {
        if (null == appAlbumDir) {
            Context context = BasicConfig.INSTANCE.getAppContext();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && StorageUtils.hasStoragePermission(context)) {
                // This is reached only with mounted storage and permission. A null result falls
                // back to the cache directory below.
                appAlbumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
            if (appAlbumDir == null) {
                appAlbumDir = context.getCacheDir();
            }
            if (!appAlbumDir.exists()) {
                appAlbumDir.mkdirs();
            }
            // If mkdirs failed, nothing is cached and null is returned, so the next call tries
            // again.
            if (!appAlbumDir.exists()) {
                appAlbumDir = null;
                return null;
            }
        }
        return appAlbumDir;
    }

    public File getDynamicDir() {
        if (null == dynamicDir) {
            // A null from createDir is not kept, so later calls retry.
            dynamicDir = createDir(Constants.DYNAMIC_CACHE_DIR);
        }
        return dynamicDir;
    }

    public static File createDir(String path) {
        try {
            File dir = StorageUtils.getStorageDir(BasicConfig.INSTANCE.getAppContext(), path);
            // The directory is returned even if mkdirs fails. Null is returned only when an
            // exception is thrown.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
