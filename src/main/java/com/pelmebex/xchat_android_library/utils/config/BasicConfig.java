/*
 * Process-wide settings held in an enum singleton: the application context, a root directory
 * picked lazily, two channel tests on the name from ChannelUtils, and a version-name lookup.
 * ToastUtils, CacheClientFactory and AppPrefs read the context from here, so setAppContext must
 * run before them.
 */
package com.pelmebex.xchat_android_library.utils.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelmebex.xchat_android_library.utils.ChannelUtils;

import java.io.File;

/**
 * Holds the application context and the app's root directory for the whole process. The
 * application sets the context once at start; everything else reads it from here.
 */
public enum BasicConfig {
    INSTANCE;

    private Context appContext;
    private File rootDir;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        // Keeps the application context rather than an Activity, so nothing short-lived is held
        // for the life of the process; null clears it.
        this.appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The app's own files directory unless another one was set.
     */
    public File getRootDir() {
        if (rootDir == null && appContext != null) {
            File external = appContext.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // internal files directory is used instead. The choice is cached; with no context yet
            // the result is null and the directory is chosen on a later call.
            rootDir = external != null ? external : appContext.getFilesDir();
        }
        return rootDir;
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * Whether this build is distributed through the Kwai (Kuaishou) channel, by its channel name.
     */
    public boolean isKwaiChannel() {
        // Lower-casing makes the test ignore case, and contains lets a channel name with extra
        // text around the word still match.
        return ChannelUtils.getChannel().toLowerCase().contains("kwai");
    }

    /**
     * Whether this build is distributed through the ByteDance channel, by its channel name.
     */
    public boolean isByteDanceChannel() {
        return ChannelUtils.getChannel().toLowerCase().contains("bytedance");
    }

    /**
     * versionName from the package manager, or "" when it cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package data.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
