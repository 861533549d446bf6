/*
 * Manages game runtime cores in one directory per core hash. downloadCore writes core.json and
 * then has the PluginDownloader's installer fetch the detail file under the tag
 * "rt_core_download", keeping listeners in downloader.listeners by url. Installing, listing and
 * removing run as tasks on the executor, and their futures are kept so cancelCoreRequest can stop
 * them. isInstalled and markInstalled read and set the installed flag in core.json.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameCoreManager;
import com.cocos.game.CocosGameRuntimeV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内核管理器: each core lives in coreDir/hash, holding its detail.json, the files the detail lists
 * and core.json (version, description, installed flag).
 */
public class CoreManager implements CocosGameCoreManager {
    public static final String DETAIL_FILE = "detail.json";
    public static final String INFO_FILE = "core.json";

    public final ExecutorService executor;
    public final File coreDir;
    public final PluginDownloader downloader;
    /**
     * Bound to the main looper, so the tasks given it can post their results to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds every submitted task's future until cancelCoreRequest clears the list.
     */
    public final List<Future<?>> futures = new LinkedList<>();

    public CoreManager(@NonNull ExecutorService executor, @NonNull ResourceDownloader resourceDownloader,
                       @NonNull File coreDir, @NonNull File cacheDir) {
        this.executor = executor;
        this.coreDir = coreDir;
        this.downloader = new PluginDownloader(cacheDir.getAbsolutePath(), coreDir.getAbsolutePath(), resourceDownloader);
    }

    public final File getCoreDir(@NonNull String hash) {
        return new File(coreDir, hash);
    }

    @Override
    public void cancelCoreRequest() {
        // This tag is the one downloadCore passes to fetchResource, so every core fetch in the
        // client is cancelled.
        downloader.installer.client.cancel("rt_core_download", true);
        // The map is copied and cleared before the listeners are told, so progress or success
        // tasks that run later find no listeners for the url.
        Map<String, List<CoreDownloadListener>> pending = new HashMap<>(downloader.listeners);
        downloader.listeners.clear();
        for (List<CoreDownloadListener> listeners : pending.values()) {
            for (CoreDownloadListener listener : listeners) {
                listener.onDownloadFailure(new CancellationException("user cancel"));
            }
        }
        for (Future<?> future : futures) {
            future.cancel(true);
        }
        futures.clear();
    }

    /**
     * Fetches the detail at KEY_CORE_URL (checked against KEY_CORE_HASH), then every file it lists
     * beside it; downloads of one url share a single fetch.
     */
    @Override
    public void downloadCore(@NonNull Bundle config, @NonNull CoreDownloadListener listener) {
        String url = config.getString(KEY_CORE_URL);
        String hash = config.getString(KEY_CORE_HASH);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hash)) {
            listener.onDownloadFailure(new IllegalArgumentException("invalid parameter KEY_CORE_URL or KEY_CORE_HASH"));
            return;
        }
        // A second call for a url that is already downloading joins that fetch: its listener gets
        // the later events but no onDownloadStart.
        List<CoreDownloadListener> listeners = downloader.listeners.get(url);
        if (listeners != null) {
            listeners.add(listener);
            return;
        }
        File dir = getCoreDir(hash);
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CORE_HASH, hash);
            json.put(KEY_CORE_VERSION, config.getString(KEY_CORE_VERSION, ""));
            json.put(KEY_CORE_VERSION_DESC, config.getString(KEY_CORE_VERSION_DESC, ""));
        } catch (JSONException e) {
            listener.onDownloadFailure(e);
            return;
        }
        // core.json is written before the fetch and without an installed flag, so isInstalled
        // stays false until markInstalled. A failed mkdirs or write ends the call before any
        // listener is registered.
        if ((!dir.exists() && !dir.mkdirs()) || !RuntimeFileUtils.writeStringToFile(new File(dir, INFO_FILE), json.toString())) {
            listener.onDownloadFailure(new IllegalAccessException("no permission to make dirs at core directory!"));
            return;
        }
        // The list is mutable so that later calls for this url can add to it.
        downloader.listeners.put(url, new ArrayList<>(Collections.singletonList(listener)));
        listener.onDownloadStart();
        PluginDownloader.DownloadTask task = downloader.new DownloadTask();
        task.baseUrl = url;
        // The trailing separator lets file names be appended directly: coreDir /data/cores and
        // hash ab12 give the targetDir /data/cores/ab12/ and the detail path
        // /data/cores/ab12/detail.json.
        task.targetDir = dir.getAbsolutePath() + File.separator;
        String detailPath = task.targetDir + DETAIL_FILE;
        downloader.installer.fetchResource("rt_core_download", url, hash, detailPath,
                new DetailDownloadCallback(task, url, detailPath, hash));
    }

    @Override
    public void installCore(@NonNull Bundle info, @NonNull CoreInstallListener listener) {
        futures.add(executor.submit(new InstallRequest(mainHandler, this, info, listener)));
    }

    /**
     * Info of a downloaded core, or null when nothing was downloaded under hash.
     */
    @Override
    public Bundle getCoreInfo(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return null;
        }
        // Null when readJsonObjectFromFile gives no object; missing version fields come back from
        // optString as empty strings.
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(new File(getCoreDir(hash), INFO_FILE));
        if (json == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CORE_HASH, hash);
        bundle.putString(KEY_CORE_VERSION, json.optString(KEY_CORE_VERSION));
        bundle.putString(KEY_CORE_VERSION_DESC, json.optString(KEY_CORE_VERSION_DESC));
        // KEY_CORE_PATH names the detail file, while the root path key names the core's directory.
        bundle.putString(KEY_CORE_PATH, new File(getCoreDir(hash), DETAIL_FILE).getAbsolutePath());
        bundle.putString(CocosGameRuntimeV2.KEY_CORE_ROOT_PATH, getCoreDir(hash).getAbsolutePath());
        return bundle;
    }

    public final boolean isInstalled(@NonNull String hash) {
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(new File(getCoreDir(hash), INFO_FILE));
        return json != null && json.optBoolean("installed");
    }

    public final boolean markInstalled(@NonNull String hash) {
        File file = new File(getCoreDir(hash), INFO_FILE);
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(file);
        try {
            // put returns the same object, so the flag is added beside the existing fields and the
            // file is rewritten; no JSON to read or a failed write gives false.
            return json != null && RuntimeFileUtils.writeStringToFile(file, json.put("installed", true).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void listCore(@NonNull CoreListListener listener) {
        futures.add(executor.submit(new PluginListRequest(mainHandler, this, listener)));
    }

    @Override
    public void removeCore(@NonNull String hash, @NonNull CoreRemoveListener listener) {
        // Unlike the other tasks, this one is given the root directory and the hash, and no main
        // handler.
        futures.add(executor.submit(new CoreRemoveTask(coreDir.getAbsolutePath(), hash, listener)));
    }
}
