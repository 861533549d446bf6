/*
 * Implements the Cocos plugin manager by keeping one in-flight record per download, install, list
 * and uninstall request, so a repeated call for the same key only appends its listener to that
 * record instead of starting new work. Downloads go through ResourceDownloader with
 * downloadCallback. Install, list and uninstall tasks run on the executor and report back through
 * installCallback, listCallback and uninstallCallback. Each callback finds its record by key,
 * removes it on a final result and passes the result to every stored listener; a missing record
 * means the request was cancelled, and the event is dropped. File locations come from pluginDir
 * through getPluginFile and getDetailFile.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGamePluginManagerV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 插件管理器,管理列表、下载、安装、卸载等
 */
public class PluginManager implements CocosGamePluginManagerV2 {
    /**
     * 下载任务
     * key: provider_version_hash
     * value: pluginInfo & listeners
     */
    public final Map<String, Map<String, Object>> downloads = new HashMap<>();
    /**
     * 安装任务
     * key: provider_version
     * value: task & listeners & future
     */
    public final Map<String, Map<String, Object>> installs = new HashMap<>();

    /**
     * 列表任务
     * task & listeners & future
     */
    public final Map<String, Object> listRequest = new HashMap<>();

    /**
     * 卸载任务
     * key: plugin path
     * value: task & listeners & future
     */
    public final Map<String, Map<String, Object>> uninstalls = new HashMap<>();

    /**
     * Runs install, list and uninstall tasks; the returned Futures are stored in the task maps so
     * cancelPluginRequest can cancel them.
     */
    public final ExecutorService executor;

    /**
     * Fetches plugin packages; its client is also used to cancel a download by the same key that
     * was given to fetchResource.
     */
    public final ResourceDownloader downloader;

    /**
     * 主线程回调
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 插件包存放目录
     */
    public final File pluginDir;

    /**
     * Only stores the arguments; no work starts until a request method is called.
     */
    public PluginManager(@NonNull ExecutorService executor, @NonNull ResourceDownloader downloader, @NonNull File pluginDir) {
        this.executor = executor;
        this.pluginDir = pluginDir;

        this.downloader = downloader;
    }

    @Override
    public void cancelPluginRequest() {
        // Entries are moved out before any listener runs, so the live maps are already empty by
        // then. A callback that arrives later finds no entry and is dropped, and a listener that
        // issues a new request starts fresh work.
        final Map<String, Map<String, Object>> mapInfos = new HashMap<>();

        // move downloads to local
        moveEntries(downloads, mapInfos);

        // do cancel download
        for (Map.Entry<String, Map<String, Object>> entry : mapInfos.entrySet()) {
            // Cancels by the provider_version_hash key passed to fetchResource; listeners then get
            // a CancellationException instead of waiting for a download callback.
            downloader.client.cancel(entry.getKey(), true);
            Map<String, Object> data = entry.getValue();
            Bundle pluginInfo = (Bundle) data.get("pluginInfo");
            List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) data.get("listeners");
            for (PluginDownloadListener listener : listeners) {
                listener.onPluginDownloadFailure(pluginInfo, new CancellationException("user cancel"));
            }
        }

        // Without this clear, every download entry would also be walked by the install loop below,
        // and that loop reads future and task values that download entries do not have.
        mapInfos.clear();
        // move installs to local
        moveEntries(installs, mapInfos);

        // do cancel install
        for (Map.Entry<String, Map<String, Object>> entry : mapInfos.entrySet()) {
            Map<String, Object> data = entry.getValue();
            Future<?> future = (Future<?>) data.get("future");
            // cancel(true) also interrupts the install task if it is already running.
            future.cancel(true);
            Bundle bundle = ((PluginInstallTask) data.get("task")).bundle;

            List<PluginInstallListener> listeners = (List<PluginInstallListener>) data.get("listeners");
            for (PluginInstallListener listener : listeners) {
                listener.onInstallFailure(bundle, new CancellationException("user cancel"));
            }
        }

        // list request
        Map<String, Object> mapList = new HashMap<>();
        // move list request to local
        moveEntries(listRequest, mapList);
        // do cancel list
        if (!mapList.isEmpty()) {
            // listRequest holds a single request, so a non-empty copy means exactly one list task
            // is pending.
            Future<?> future = (Future<?>) mapList.get("future");
            future.cancel(true);

            List<PluginListListener> listeners = (List<PluginListListener>) mapList.get("listeners");
            for (PluginListListener listener : listeners) {
                listener.onListFailure(new CancellationException("user cancel"));
            }
        }

        // uninstall listeners are not notified here
        for (Map.Entry<String, Map<String, Object>> entry : uninstalls.entrySet()) {
            // Once the map is cleared, uninstallCallback finds no entry for the path and drops the
            // result, so no uninstall listener hears back.
            Future<?> future = (Future<?>) entry.getValue().get("future");
            future.cancel(true);
        }
        uninstalls.clear();
    }

    /**
     * Each event is posted to the main thread before downloads is read. Start, retry and progress
     * keep the entry, while success and failure remove it.
     */
    public final DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onDownloadStart(@NonNull final String key) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> mapInfo = downloads.get(key);
                    if (mapInfo != null) {
                        Bundle bundle = (Bundle) mapInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadStart(bundle);
                        }
                    } else {
                        String msg = "plugin download start but already cancelled, key: " + key;
                    }
                }
            });
        }

        @Override
        public void onDownloadRetry(@NonNull final String key, final int index) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> mapInfo = downloads.get(key);
                    if (mapInfo != null) {
                        Bundle bundle = (Bundle) mapInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadRetry(bundle, index);
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadProgress(@NonNull final String key, final long current, final long total) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> mapInfo = downloads.get(key);
                    if (mapInfo != null) {
                        Bundle bundle = (Bundle) mapInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadProgress(bundle, current, total);
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadSuccess(@NonNull final String key, @NonNull final String path) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> mapInfo = downloads.get(key);
                    if (mapInfo != null) {
                        // Removed before notifying, so a listener that requests the same plugin
                        // again starts a new download instead of joining a finished entry.
                        downloads.remove(key);
                        Bundle bundle = (Bundle) mapInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadSuccess(bundle, path);
                        }
                    } else {
                        String msg = "plugin download success but already cancelled, key: " + key;
                    }
                }
            });
        }

        @Override
        public void onDownloadFailure(@NonNull final String key, @NonNull final Throwable throwable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> mapInfo = downloads.get(key);
                    if (mapInfo != null) {
                        downloads.remove(key);
                        Bundle bundle = (Bundle) mapInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadFailure(bundle, throwable);
                        }
                    } else {
                        String msg = "plugin download failure but already cancelled, key: " + key;
                    }
                }
            });
        }
    };

    @Override
    public void downloadPluginPackage(@NonNull Bundle bundle, @NonNull PluginDownloadListener listener) {
        // check parameter
        String packageUrl = bundle.getString("rt_plugin_package_url", "");
        // A missing or empty URL fails this listener at once and records nothing, as does a
        // missing provider below.
        if (TextUtils.isEmpty(packageUrl)) {
            listener.onPluginDownloadFailure(bundle, new IllegalArgumentException("invalid parameter KEY_PLUGIN_PACKAGE_URL"));
            return;
        }
        String provider = bundle.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            listener.onPluginDownloadFailure(bundle, new IllegalArgumentException("invalid parameter GAME_CONFIG_PLUGIN_PROVIDER"));
            return;
        }

        // version and hash are optional; each one extends the key only when it is non-empty.
        String version = bundle.getString("version");

        // Example: provider "p", version "1" and hash "abc" give "p_1_abc"; with no version the
        // key is "p_abc", and with neither it is just "p".
        String key = provider;
        if (!TextUtils.isEmpty(version)) {
            key += "_" + version;
        }
        String hash = bundle.getString("rt_plugin_package_hash");
        if (!TextUtils.isEmpty(hash)) {
            key += "_" + hash;
        }

        Map<String, Object> mapInfo = downloads.get(key);
        if (null == mapInfo) {
            // pluginInfo is a copy of the caller's bundle plus the detail and target paths, e.g.
            // pluginDir/p_1.detail.json and pluginDir/p_1.
            Bundle pluginInfo = new Bundle(bundle);
            pluginInfo.putString("plugin_detail_json_path", getDetailFile(provider, version).getAbsolutePath());
            pluginInfo.putString("path", getPluginFile(provider, version).getAbsolutePath());

            mapInfo = new HashMap<>();
            mapInfo.put("pluginInfo", new Bundle(pluginInfo));
            mapInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));

            // The entry is stored before fetchResource starts, so callbacks for this key can find
            // it.
            downloads.put(key, mapInfo);
            downloader.fetchResource(key, packageUrl, hash, null, downloadCallback);
        }
        // already downloading, just add listener
        else {
            // A duplicate request only adds its listener; its URL is ignored because the key
            // already matched.
            List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) mapInfo.get("listeners");
            listeners.add(listener);
        }
    }


    @Override
    public Bundle getPluginInfo(@NonNull Bundle bundle) {
        String provider = bundle.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        String version = bundle.getString("version");

        // If the read returns null, this check is skipped. Only a parsed detail without
        // rt_plugin_package_hash rejects the plugin.
        final JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(getDetailFile(provider, version));
        // a detail file without package hash is not usable
        if (null != json && TextUtils.isEmpty(
            json.optString("rt_plugin_package_hash")
        )) {
            return null;
        }

        // check plugin path exists
        File frameworkFile = getPluginFile(provider, version);
        if (!frameworkFile.exists()) {
            // not exists
            return null;
        }

        // Returns a copy of the input with rt_plugin_package_path set, which is the key
        // installPluginPackage requires.
        Bundle newBundle = new Bundle(bundle);
        newBundle.putString("rt_plugin_package_path", frameworkFile.getAbsolutePath());
        return newBundle;
    }

    /**
     * Each event rebuilds the install key from the event bundle's provider and version, the same
     * way installPluginPackage keys its entries.
     */
    public final PluginInstallTask.InstallCallback installCallback = new InstallHandler() {
        @Override
        public void onInstallSuccess(@NonNull final Bundle bundle) {
            String provider = bundle.getString("provider");
            String version = bundle.getString("version");
            String key;
            if (TextUtils.isEmpty(version)) {
                key = provider;
            } else {
                key = provider + "_" + version;
            }
            // The entry is removed before notifying, so a later install of the same key starts a
            // new task.
            Map<String, Object> mapInfo = installs.remove(key);
            if (mapInfo != null) {
                List<PluginInstallListener> listeners = (List<PluginInstallListener>) mapInfo.get("listeners");
                for (PluginInstallListener listener : listeners) {
                    listener.onInstallSuccess(bundle);
                }
            } else {
                String msg = "task info is empty, key: " + key;
            }
        }

        @Override
        public void onInstallProgress(@NonNull Bundle bundle, float percent) {
            // Progress keeps the entry. The float percent is truncated to an int, e.g. 42.7
            // becomes 42.
            Map<String, Object> mapInfo = installs.get(installKey(bundle));
            if (mapInfo != null) {
                for (PluginInstallListener listener : (List<PluginInstallListener>) mapInfo.get("listeners")) {
                    listener.onInstallProgress(bundle, (int) percent);
                }
            }
        }

        @Override
        public void onInstallFailure(@NonNull Bundle bundle, Throwable throwable) {
            // As on success, the entry is removed before listeners run, so a new install of the
            // same key starts a new task.
            Map<String, Object> mapInfo = installs.remove(installKey(bundle));
            if (mapInfo != null) {
                for (PluginInstallListener listener : (List<PluginInstallListener>) mapInfo.get("listeners")) {
                    listener.onInstallFailure(bundle, throwable);
                }
            }
        }

    };

    @Override
    public void installPluginPackage(@NonNull Bundle bundle, @NonNull PluginInstallListener listener) {
        // check parameter
        String provider = bundle.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            listener.onInstallFailure(bundle, new IllegalArgumentException("invalid parameter GAME_CONFIG_PLUGIN_PROVIDER"));
            return;
        }
        // Required source package; getPluginInfo sets this key on the bundle it returns. The
        // install target path is derived separately below.
        String path = bundle.getString("rt_plugin_package_path", "");
        if (TextUtils.isEmpty(path)) {
            listener.onInstallFailure(bundle, new IllegalArgumentException("invalid parameter KEY_PLUGIN_PACKAGE_PATH"));
            return;
        }

        String version = bundle.getString("version");

        // The install key has no hash: provider "p" with version "1" gives "p_1", so requests with
        // different hashes for one version share one install.
        String key = provider;
        if (!TextUtils.isEmpty(version)) {
            key += "_" + version;
        }

        Map<String, Object> mapInfo = installs.get(key);
        if (null == mapInfo) {
            Bundle bundleTask = new Bundle(bundle);
            bundleTask.putString("plugin_detail_json_path", getDetailFile(provider, version).getAbsolutePath());
            bundleTask.putString("path", getPluginFile(provider, version).getAbsolutePath());

            // The task gets a copy of the bundle with the detail and target paths added, and it
            // reports through installCallback using mainHandler.
            PluginInstallTask task = new PluginInstallTask(mainHandler, bundleTask, installCallback);

            mapInfo = new HashMap<>();
            mapInfo.put("task", task);
            mapInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            // The future is kept so cancelPluginRequest can interrupt the task.
            Future<?> future = executor.submit(task);
            mapInfo.put("future", future);

            installs.put(key, mapInfo);
        }
        // already installing, just add listener
        else {
            List<PluginInstallListener> listeners = (List<PluginInstallListener>) mapInfo.get("listeners");
            listeners.add(listener);
        }
    }

    /**
     * listRequest is cleared before notifying, so a listener can call listPlugin again and start a
     * new scan; the listener list is held in a local.
     */
    public final PluginListListener listCallback = new PluginListListener() {
        @Override
        public void onListFailure(@NonNull Throwable throwable) {
            // A null list means the request was cancelled or already answered, so the result is
            // dropped.
            List<PluginListListener> listeners = (List<PluginListListener>) listRequest.get("listeners");
            if (null != listeners) {
                listRequest.clear();
                for (PluginListListener listener : listeners) {
                    listener.onListFailure(throwable);
                }
            }
        }

        @Override
        public void onListSuccess(@NonNull Bundle[] bundles) {
            List<PluginListListener> listeners = (List<PluginListListener>) listRequest.get("listeners");
            if (null != listeners) {
                listRequest.clear();
                for (PluginListListener listener : listeners) {
                    listener.onListSuccess(bundles);
                }
            }
        }
    };

    @Override
    public void listPlugin(@NonNull PluginListListener listener) {
        // A present listeners list marks a list task in flight, and every caller that joins it
        // gets the same single result.
        List<PluginListListener> listeners = (List<PluginListListener>) listRequest.get("listeners");
        if (null == listeners) {
            // Scans pluginDir on the executor and reports through listCallback.
            PluginListTask task = new PluginListTask(mainHandler, pluginDir, listCallback);
            listRequest.put("task", task);
            listRequest.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            Future<?> future = executor.submit(task);
            listRequest.put("future", future);
        }
        // already requested, just add listener
        else {
            listeners.add(listener);
        }
    }

    /**
     * Entries are keyed by the plugin's absolute path, as in uninstallPluginPackage; a null
     * throwable selects the success branch for all listeners.
     */
    public final UninstallTask.UninstallCallback uninstallCallback = new UninstallHandler() {
        @Override
        public void onUninstallResult(@NonNull File pluginRoot, @Nullable Throwable throwable) {
            String path = pluginRoot.getAbsolutePath();
            Map<String, Object> mapInfo = uninstalls.get(path);
            if (mapInfo != null) {
                uninstalls.remove(path);
                List<PluginUninstallListener> listeners = (List<PluginUninstallListener>) mapInfo.get("listeners");

                if (throwable == null) {
                    for (PluginUninstallListener listener : listeners) {
                        listener.onUninstallSuccess();
                    }
                } else {
                    for (PluginUninstallListener listener : listeners) {
                        listener.onUninstallFailure(throwable);
                    }
                }
            } else {
                String msg = "plugin uninstall complete but already cancel, key: " + path;
            }
        }
    };

    @Override
    public void uninstallPluginPackage(@NonNull Bundle bundle, @NonNull PluginUninstallListener listener) {
        // check parameter
        String provider = bundle.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            listener.onUninstallFailure(new IllegalArgumentException("invalid parameter GAME_CONFIG_PLUGIN_PROVIDER"));
            return;
        }

        String version = bundle.getString("version");
        // The uninstall key is the absolute plugin path, e.g. pluginDir/p_1, or pluginDir/p when
        // version is empty.
        File pluginRoot = getPluginFile(provider, version);
        String path = pluginRoot.getAbsolutePath();
        Map<String, Object> mapInfo = uninstalls.get(path);
        if (null == mapInfo) {
            UninstallTask task = new UninstallTask(mainHandler, pluginRoot, getDetailFile(provider, version), uninstallCallback);

            mapInfo = new HashMap<>();
            mapInfo.put("task", task);
            mapInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            Future<?> future = executor.submit(task);
            mapInfo.put("future", future);

            uninstalls.put(path, mapInfo);
        }
        // already uninstalling, just add listener
        else {
            List<PluginUninstallListener> listeners = (List<PluginUninstallListener>) mapInfo.get("listeners");
            listeners.add(listener);
        }
    }

    /**
     * Install events of a PluginInstallTask, posted on the main thread; progress is a percentage.
     */
    public interface InstallHandler extends PluginInstallTask.InstallCallback {
        void onInstallSuccess(@NonNull Bundle bundle);

        void onInstallProgress(@NonNull Bundle bundle, float percent);

        void onInstallFailure(@NonNull Bundle bundle, Throwable throwable);
    }

    /**
     * Result of an UninstallTask; throwable is null on success.
     */
    public interface UninstallHandler extends UninstallTask.UninstallCallback {
        void onUninstallResult(@NonNull File pluginRoot, @Nullable Throwable throwable);
    }

    /**
     * The install key, provider or provider_version, as installPluginPackage builds it.
     */
    public final String installKey(@NonNull Bundle bundle) {
        String version = bundle.getString("version");
        return TextUtils.isEmpty(version) ? bundle.getString("provider") : bundle.getString("provider") + "_" + version;
    }

    /**
     * The detail file sits next to the plugin: provider "p" with version "1" gives
     * pluginDir/p_1.detail.json, and an empty or null version gives pluginDir/p.detail.json.
     */
    public final File getDetailFile(@NonNull String provider, @Nullable String version) {
        if (TextUtils.isEmpty(version)) {
            return new File(pluginDir, String.format("%s%s", provider, ".detail.json"));
        } else {
            return new File(pluginDir, String.format("%s%s%s%s", provider, "_", version, ".detail.json"));
        }
    }

    /**
     * Uses the same naming without the suffix, so getPluginFile and getDetailFile always agree for
     * one provider and version.
     */
    public final File getPluginFile(@NonNull String provider, @Nullable String version) {
        if (TextUtils.isEmpty(version)) {
            return new File(pluginDir, provider);
        } else {
            return new File(pluginDir, String.format("%s%s%s", provider, "_", version));
        }
    }

    /**
     * Copies every entry into target, replacing any equal keys, then empties source; the callers
     * pass a fresh or cleared target.
     */
    public final <K, V> void moveEntries(@NonNull Map<K, V> source, @NonNull Map<K, V> target) {
        for (Map.Entry<K, V> entry : source.entrySet()) {
            target.put(entry.getKey(), entry.getValue());
        }
        source.clear();
    }
}
