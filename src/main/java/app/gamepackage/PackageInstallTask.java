/*
 * Installs a game package archive into a content directory, taking every input from rt_package_*
 * keys in a Bundle. run performs the work off the handler's thread, and every listener call is
 * posted to the handler. The steps run in order: check the id, path, version and optional MD5;
 * clear the content directory when required; unzip; then merge the id, version, extra and
 * subpackage root into the detail JSON file and optionally delete the archive. On success the task
 * removes its entries from the shared futures and tasksById maps by packageId before notifying the
 * listener. Failures are posted as InstallFailureTask.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageInstallTask implements Runnable {
    public final CocosGamePackageManager.PackageInstallListener listener;
    public final Bundle params;
    public final Handler handler;
    /**
     * Shared with the caller and keyed by package id; this task removes its own entry only on
     * success, on the handler thread.
     */
    public final WeakHashMap<String, Future<?>> futures;
    public final WeakHashMap<String, PackageInstallTask> tasksById;

    /**
     * Set when run starts and never reset here.
     */
    public boolean installing = false;
    /**
     * Holds "" until run reads the id from params.
     */
    public String packageId = "";

    public PackageInstallTask(
            @NonNull Handler handler, @NonNull WeakHashMap<String, Future<?>> futures,
            @NonNull WeakHashMap<String, PackageInstallTask> tasksById,
            @NonNull Bundle params,
            @NonNull CocosGamePackageManager.PackageInstallListener listener
    ) {
        this.handler = handler;
        this.futures = futures;
        this.tasksById = tasksById;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Posts the failure so that the listener always hears about it on the handler thread, even
     * when called from unzip callbacks.
     */
    public static void reportFailure(final PackageInstallTask task, final Throwable e) {
        task.handler.post(new InstallFailureTask(task, e));
    }

    @Override
    public void run() {
        this.installing = true;
        final String contentPath = params.getString("rt_package_content_path", "");
        final String detailPath = params.getString("rt_package_detail_path", "");
        this.packageId = params.getString("rt_package_game_id");
        // The id, path and version are checked in that order. The first missing one posts a
        // failure and returns before any file is touched.
        if (this.packageId == null) {
            InstallFailureTask task = new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package id from rt_package_game_id"));
            handler.post(task);
            return;
        }
        final String packagePath = params.getString("rt_package_path");
        if (packagePath == null) {
            InstallFailureTask task = new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package path fromrt_package_path"));
            handler.post(task);
            return;
        }
        final String version = params.getString("rt_package_version");
        if (version == null) {
            InstallFailureTask task = new InstallFailureTask(this,
                    new IllegalArgumentException("can't find package version from rt_package_version"));
            handler.post(task);
            return;
        }
        String packageHash = params.getString("rt_package_hash");
        // The hash is optional: when it is missing or empty the archive's MD5 is not checked, and
        // when present it must equal fileMd5's result exactly.
        if(!TextUtils.isEmpty(packageHash)) {
            String md5 = HashUtils.fileMd5(packagePath);
            if (!packageHash.equals(md5)) {
                Throwable e = new Throwable("MD5 don't match");
                handler.post(new InstallFailureTask(this, e));
                return;
            }
        }
        final String extra = params.getString("rt_package_extra");
        // merge defaults to false and deleteCpk to true.
        final boolean merge = params.getBoolean("rt_package_merge", false);
        final boolean deleteCpk = params.getBoolean("rt_package_delete_cpk", true);
        final String subpackageRoot = params.getString("rt_package_subpackage_root");
        final boolean isRootEmpty = TextUtils.isEmpty(subpackageRoot);
        // Only a full install (no subpackage root) without merge empties the content directory; a
        // subpackage install unpacks on top of the existing content.
        if(isRootEmpty) {
            if(!merge) {
                RuntimeFileUtils.deleteAllInDir(contentPath, null); // remove all contents before unpacking
            }
        }
        // Posted only after validation and any clearing, so onInstallStart is never sent for a
        // request that failed its checks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallStart();
            }
        });
        final PackageInstallTask task = this;
        Downloader.unzip(packagePath, contentPath, "", null, false, new Downloader.DownloaderCallback() {
            @Override
            public void onUnzipProgress(float percent) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInstallProgress(percent);
                    }
                });
            }
            @Override
            public void onUnzipFailed(String err, Throwable e) {
                // Whenever merge is false, the whole content directory is emptied, including for
                // subpackage installs.
                if(!merge) {
                    RuntimeFileUtils.deleteAllInDir(contentPath, null);
                }
                reportFailure(task, e);
            }
            @Override
            public boolean isInterrupted() {
                // Unzip stops when the running thread is interrupted, for example by
                // Future.cancel(true) on the stored future.
                return Thread.currentThread().isInterrupted();
            }
            @Override
            public void onUnzipSuccess() {
                // The existing detail is read first so that earlier subpackages and fields
                // survive; a missing or unreadable file starts a fresh object.
                JSONObject detailObject = RuntimeFileUtils.readJsonObjectFromPath(detailPath);
                if (detailObject == null) {
                    detailObject = new JSONObject(); // init
                }
                try {
                    if(!isRootEmpty) {
                        JSONArray subpackages = detailObject.optJSONArray("subpackages");
                        if (subpackages == null) {
                            subpackages = new JSONArray();
                        }
                        // JSONArray.put appends without checking, so installing the same root
                        // twice lists it twice.
                        subpackages.put(subpackageRoot);
                        detailObject.put("subpackages", subpackages);
                    }
                    detailObject.put("rt_package_game_id", packageId);
                    detailObject.put("rt_package_version", version);
                    if (extra != null) {
                        detailObject.put("rt_package_extra", extra);
                    }
                } catch (JSONException e) {
                    if (!merge) {
                        RuntimeFileUtils.deleteAllInDir(contentPath, null);
                    }
                    // Reports the exception's cause rather than the exception itself, which is
                    // null unless the JSONException wraps another error.
                    reportFailure(task, e.getCause());
                    return;
                }

                FileWriter fileWriter = null; try {
                    // Overwrites the detail file with the whole merged object.
                    fileWriter = new FileWriter(new File(detailPath));
                    fileWriter.write(detailObject.toString());fileWriter.flush();
                    // The archive is deleted only after the detail file was written.
                    if(deleteCpk) {
                        RuntimeFileUtils.deletePath(packagePath);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The map entries are cleared before onInstallSuccess, so a listener
                            // can start a new install for the same id at once. The failure paths
                            // leave these entries in place.
                            futures.remove(packageId);
                            tasksById.remove(packageId);
                            listener.onInstallSuccess();
                        }
                    });
                } catch (IOException e) {
                    if (!merge) {
                        RuntimeFileUtils.deleteAllInDir(contentPath, null);
                    }
                    reportFailure(task, e);
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            String err = e.getMessage();
                            if (err == null) {
                                err = "unknown error";
                            }
                            Log.e("rt_package_install_task", err);
                        }
                    }
                }
            }
            @Override
            public void onUnzipInterrupt() {
                // Unlike the other failure paths, an interrupted unzip leaves the content
                // directory as it is.
                reportFailure(task, new InterruptedException("installPackage.onUnzipInterrupt"));
            }
        }); // downloader.download
    }
}
