/*
 * Runs on a worker thread and reports back only through handler posts: start, progress, success,
 * or a PluginInstallFailureTask carrying the error. Progress is spread evenly over the archives,
 * and a final 100 follows verification and CoreManager.markInstalled. A core that is already
 * installed goes straight to success unless KEY_CORE_REINSTALL is set.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Installs a downloaded core: unpacks the ".zip" files its detail lists for this device's ABI
 * beside the detail, verifies every file against the detail and the core hash, then marks the core
 * installed. Callbacks are posted to handler.
 */
public class InstallRequest implements Runnable {
    public final Handler handler;
    public final CoreManager manager;
    public final Bundle info;
    public final CocosGameCoreManager.CoreInstallListener listener;

    public InstallRequest(@NonNull Handler handler, @NonNull CoreManager manager, @NonNull Bundle info,
                          @NonNull CocosGameCoreManager.CoreInstallListener listener) {
        this.handler = handler;
        this.manager = manager;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        // onInstallStart is posted before any check, so even a bad bundle yields a start followed
        // by a failure.
        handler.post(listener::onInstallStart);
        try {
            String hash = info.getString(CocosGameCoreManager.KEY_CORE_HASH);
            String detailPath = info.getString(CocosGameCoreManager.KEY_CORE_PATH);
            // A missing key or an absent detail file fails before anything is unpacked.
            if (hash == null || detailPath == null || !new File(detailPath).exists()) {
                throw new IllegalArgumentException("core not downloaded: " + hash);
            }
            if (manager.isInstalled(hash) && !info.getBoolean(CocosGameCoreManager.KEY_CORE_REINSTALL, false)) {
                handler.post(listener::onInstallSuccess);
                return;
            }
            PackageDetail detail = new PackageDetail(detailPath);
            JSONArray names = detail.getFileNames();
            String abi = detail.findCompatibleAbi();
            if (names == null || abi == null) {
                throw new IOException("detail.json: wrong format");
            }
            // Archives sit beside the detail file and are unpacked into that same directory.
            String dir = new File(detailPath).getParent();
            List<String> zips = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                // Only names ending in .zip, case-insensitive, that also contain the ABI string
                // are picked; with abi "arm64-v8a", "core-arm64-v8a.ZIP" qualifies while
                // "core-x86.zip" and "arm64-v8a.txt" do not.
                if (name.toLowerCase().endsWith(".zip") && name.contains(abi)) {
                    zips.add(new File(dir, name).getAbsolutePath());
                }
            }
            boolean deleteZip = info.getBoolean(CocosGameCoreManager.KEY_CORE_DELETE_INSTALLATION_PACKAGE, false);
            // A one-slot array lets the anonymous callback record a failure; the loop checks it
            // before each next archive and stops at the first failure.
            final Throwable[] failure = new Throwable[1];
            for (int i = 0; i < zips.size() && failure[0] == null; i++) {
                final int index = i;
                Downloader.unzip(zips.get(i), dir, "", null, deleteZip, new Downloader.DownloaderCallback() {
                    @Override
                    public void onUnzipSuccess() {
                    }

                    @Override
                    public void onUnzipProgress(float percent) {
                        // Each finished archive counts as 100: with 2 archives, 50% into the
                        // second gives (1 * 100 + 50) / 2 = 75.
                        handler.post(new ProgressNotifier(InstallRequest.this, (index * 100 + percent) / zips.size()));
                    }

                    @Override
                    public void onUnzipFailed(String message, Throwable throwable) {
                        failure[0] = throwable;
                    }

                    @Override
                    public boolean isInterrupted() {
                        // Interrupting the installing thread is how unzip is told to stop; it then
                        // reports onUnzipInterrupt, which is recorded as a failure.
                        return Thread.currentThread().isInterrupted();
                    }

                    @Override
                    public void onUnzipInterrupt() {
                        failure[0] = new InterruptedException("installCore.onUnzipInterrupt");
                    }
                });
            }
            if (failure[0] != null) {
                throw failure[0];
            }
            // Verification runs after all archives are unpacked, and markInstalled only after it
            // passes, so a partly unpacked core is never marked installed.
            detail.verify(hash, detailPath);
            if (!manager.markInstalled(hash)) {
                throw new IOException("core info write failure");
            }
            handler.post(new ProgressNotifier(this, 100f));
            handler.post(listener::onInstallSuccess);
        } catch (Throwable e) {
            handler.post(new PluginInstallFailureTask(this, e));
        }
    }
}
