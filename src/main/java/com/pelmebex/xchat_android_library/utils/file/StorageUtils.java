/*
 * Picks directories for cache and storage. External storage is used only when it is mounted and
 * the app holds write-storage permission; otherwise each lookup falls back to the app's internal
 * cache directory. Each public lookup repeats that check through hasStoragePermission. The lookups
 * differ in which base folder they use and in whether they create the requested sub folder.
 */
package com.pelmebex.xchat_android_library.utils.file;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 存储相关的工具类
 */
public final class StorageUtils {
    /**
     * 返回本地缓存的目录设备
     *
     * @param context   上下文
     * @param dir_stock 文件
     * @return
     */
    public static File getDiskCacheDir(Context context, String dir_stock) {
        File file = null;
        // Both conditions are needed: mounted storage without the permission still falls back to
        // the internal cache.
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())
                && hasStoragePermission(context);

        if (externalStorageAvailable) {
            file = StorageUtils.getExternalCacheDir(context);
        }

        // Reached when external storage is unavailable or the external cache folder could not be
        // created.
        if (file == null)
            file = context.getCacheDir();
        // The sub folder is only appended as a path; unlike getStorageDir, this method does not
        // create it.
        if (dir_stock != null)
            file = new File(file,dir_stock);
        return file;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds <external root>/Android/data/<package>/cache by hand, e.g.
        // .../Android/data/com.example/cache for the package com.example.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                // Returning null makes getDiskCacheDir fall back to the internal cache.
                return null;
            }
            try {
                // The .nomedia marker keeps media scanners from indexing the cached files. It is
                // written only when the folder is first created, and a failure to write it is
                // ignored.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                ;
            }
        }
        return appCacheDir;
    }

    /**
     * 获取缓存路径
     *
     * @param context 上下文
     * @param folder  文件路径
     * @return
     */
    public static File getStorageDir(Context context, String folder) {
        File file = null;
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())
                && hasStoragePermission(context);

        if (externalStorageAvailable) {
            // Unlike getDiskCacheDir, this uses the external storage root itself, not an
            // app-specific folder.
            file = Environment.getExternalStorageDirectory();
        }

        if (file == null)
            file = context.getCacheDir();

        if (!TextUtils.isEmpty(folder)) {
            file = new File(file, folder);
            if (!file.exists()) {
                // The result of mkdirs is not checked, so the returned path may not exist.
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getStorageFile(Context context, String folder) {
        File file = null;
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())
                && hasStoragePermission(context);

        if (externalStorageAvailable) {
            file = new File(Environment.getExternalStorageDirectory(), folder);
        }

        // If the external folder neither exists nor can be created, the internal cache directory
        // is returned as is, without the folder name appended.
        if (file == null || (!file.exists() && !file.mkdirs())) {
            file = context.getCacheDir();
        }
        return file;
    }

    /**
     * 是否有外部存储写权限
     *
     * @param context 上下文
     * @return
     */
    public static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission also counts the permission when a process calling in
        // through IPC holds it.
        return context
                .checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
