/*
 * Installs a plugin package by unzipping it into an install directory and reporting back through a
 * Handler. The package, install and detail-JSON paths are read from the Bundle. The unzip is
 * skipped when the detail JSON already records the same package hash and the install directory
 * exists. After a successful unzip it writes the package hash into the detail JSON and deletes the
 * package file; a failure clears the install directory. The callback must be a
 * PluginManager.InstallHandler, since every result is delivered through that cast.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInstallTask implements Runnable {
    public final Handler handler;
    public final Bundle bundle;
    public final String packagePath;
    public final String installPath;
    public final String detailJsonPath;
    public final InstallCallback callback;

    /**
     * The same Bundle is passed back in every callback, so the caller can tell installs apart.
     */
    public PluginInstallTask(@NonNull Handler handler, @NonNull Bundle bundle, @NonNull InstallCallback callback) {
        this.handler = handler;
        this.bundle = bundle;
        this.packagePath = bundle.getString("rt_plugin_package_path");
        this.installPath = bundle.getString("path");
        this.detailJsonPath = bundle.getString("plugin_detail_json_path");
        this.callback = callback;
    }

    /**
     * Clears the install path through RuntimeFileUtils, then posts the failure with the original
     * Bundle.
     */
    public static void failInstall(PluginInstallTask task, Throwable throwable) {
        RuntimeFileUtils.deleteAllInDir(
                task.installPath,
                null
        );
        task.handler.post(() -> ((PluginManager.InstallHandler) task.callback).onInstallFailure(task.bundle, throwable));
    }

    @Override
    public void run() {
        File detailJsonFile = new File(this.detailJsonPath);
        File installPathFile = new File(this.installPath);

        File packageFile = new File(this.packagePath);
        // This hash is compared with the one recorded by a previous install, then written to the
        // detail JSON after unzipping.
        String packageHash = HashUtils.calculateHash(packageFile);

        if (detailJsonFile.exists()) {
            JSONObject jsonObject = RuntimeFileUtils.readJsonObjectFromFile(detailJsonFile);
            if (null != jsonObject) {
                String installedPackageHash = jsonObject.optString("rt_plugin_package_hash");
                // The same hash plus an existing install directory means this package is already
                // installed, so success is posted without unzipping.
                if (!TextUtils.isEmpty(installedPackageHash) && installedPackageHash.equals(packageHash)) {
                    // already installed
                    if (installPathFile.exists()) {
                        this.handler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((PluginManager.InstallHandler) callback).onInstallSuccess(bundle);

                                    }
                                }
                        );
                        return;
                    }
                }
            }

            // Otherwise the stale detail JSON is removed first; if it cannot be deleted, the
            // install fails before any other file is touched.
            if (!detailJsonFile.delete()) {
                Throwable throwable = new Throwable("io exception");
                PluginInstallTask.failInstall(this, throwable);
                return;
            }

            // The old install directory is removed, so files from a previous package do not mix
            // with the new ones.
            if (installPathFile.exists()) {
                RuntimeFileUtils.deleteRecursive(installPathFile);
            }
        }

        // Unzips the package into installPath; every callback posts its result through the
        // handler.
        Downloader.unzip(
                this.packagePath,
                this.installPath,
                "",
                null,
                false,
                new Downloader.DownloaderCallback() {
                    @Override
                    public void onUnzipSuccess() {
                        // A missing or unreadable detail JSON becomes an empty object, so the hash
                        // can still be recorded.
                        JSONObject detailJSON = RuntimeFileUtils.readJsonObjectFromPath(detailJsonPath);
                        if (detailJSON == null) {
                            detailJSON = new JSONObject();
                        }

                        try {
                            detailJSON.put(
                                    "rt_plugin_package_hash",
                                    packageHash
                            );
                        } catch (JSONException e) {
                            // Failing to add the hash still reports success and keeps the package
                            // file; without a recorded hash, the next run cannot skip and unzips
                            // again.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((PluginManager.InstallHandler) callback).onInstallSuccess(bundle);

                                }
                            });
                            return;
                        }

                        // Success is posted only after the hash is written and flushed; a write
                        // error fails the install and clears the unzipped files.
                        try (FileWriter writer = new FileWriter(detailJsonPath);) {
                            writer.write(detailJSON.toString());
                            writer.flush();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((PluginManager.InstallHandler) callback).onInstallSuccess(bundle);

                                }
                            });
                        } catch (IOException e) {
                            // delete what it has finished loading
                            PluginInstallTask.failInstall(PluginInstallTask.this, e);
                            return;
                        }

                        // The package file is deleted only after the hash record is written.
                        RuntimeFileUtils.deletePath(packagePath);
                    }

                    @Override
                    public void onUnzipProgress(float v) {
                        String msg = "percent: " + v;
                        // Each unzip progress value is forwarded unchanged with the Bundle.
                        handler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ((PluginManager.InstallHandler) callback).onInstallProgress(bundle, v);
                                }
                            }
                        );
                    }

                    @Override
                    public void onUnzipFailed(String s, Throwable throwable) {
                        String msg = "onUnzipFailed: " + s;
                        PluginInstallTask.failInstall(PluginInstallTask.this, throwable);
                    }

                    @Override
                    public boolean isInterrupted() {
                        // Reports the running thread's interrupt flag, so interrupting that thread
                        // is how the unzip is asked to stop.
                        return Thread.currentThread().isInterrupted();
                    }

                    @Override
                    public void onUnzipInterrupt() {
                        Throwable throwable = new InterruptedException("installPackage.onUnzipInterrupt");
                        PluginInstallTask.failInstall(PluginInstallTask.this, throwable);
                    }
                });
    }

    /**
     * Marker type with no methods; run casts the callback to PluginManager.InstallHandler.
     */
    public interface InstallCallback {
    }
}
