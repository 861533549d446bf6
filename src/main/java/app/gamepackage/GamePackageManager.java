/*
 * Manages games stored under packageDir. Downloads go through ResourceDownloader with the game id
 * as key, and their listeners wait in downloads until success or failure. Install, list and remove
 * run as tasks on the executor; each is kept in futures and in its own map under a key, and is
 * given both maps along with mainHandler. cancelPackageRequest cancels all of these and fails
 * every waiting download listener.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameConfigV2;
import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏包管理器: each game lives in packageDir/gameId, its unpacked files in "content" and its
 * record (id, version, extra, subpackages) in "detail.json".
 */
public class GamePackageManager implements CocosGamePackageManager {
    public final ExecutorService executor;
    public final ResourceDownloader downloader;
    public final File packageDir;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are held weakly and shared by all task kinds: installs use the game id, removals the
     * package name and lists a generated key, so an install and a removal of the same game replace
     * each other's future here.
     */
    public final WeakHashMap<String, Future<?>> futures = new WeakHashMap<>();
    public final WeakHashMap<String, PackageInstallTask> installTasks = new WeakHashMap<>();
    public final WeakHashMap<String, PackageListTask> listTasks = new WeakHashMap<>();
    public final WeakHashMap<String, PackageRemoveTask> removeTasks = new WeakHashMap<>();
    /** Download listeners by game id; downloads of one game share a single fetch. */
    public final Map<String, List<PackageDownloadListener>> downloads = new HashMap<>();

    public GamePackageManager(@NonNull ExecutorService executor, @NonNull ResourceDownloader downloader, @NonNull File packageDir) {
        this.executor = executor;
        this.downloader = downloader;
        this.packageDir = packageDir;
    }

    public final File getContentDir(@NonNull String gameId) {
        return new File(new File(packageDir, gameId), "content");
    }

    public final File getDetailFile(@NonNull String gameId) {
        return new File(new File(packageDir, gameId), "detail.json");
    }

    @Override
    public void cancelPackageRequest() {
        // The values are copied first so cancelling does not iterate the live map.
        for (Future<?> future : new ArrayList<>(futures.values())) {
            future.cancel(true);
        }
        futures.clear();
        installTasks.clear();
        listTasks.clear();
        removeTasks.clear();
        Map<String, List<PackageDownloadListener>> pending = new HashMap<>(downloads);
        // downloads is cleared before its listeners are told, so callbacks still arriving from the
        // downloader find no listeners.
        downloads.clear();
        for (Map.Entry<String, List<PackageDownloadListener>> entry : pending.entrySet()) {
            // The game id is the key the fetch was started with, and it is passed to cancel as the
            // tag.
            downloader.client.cancel(entry.getKey(), true);
            for (PackageDownloadListener listener : entry.getValue()) {
                listener.onDownloadFailure(new CancellationException("user cancel"));
            }
        }
    }

    @Override
    public CocosGameConfigV2 getGameConfig(@NonNull String packageName) {
        // Null when game.json in the content directory gives no JSON object.
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(new File(getContentDir(packageName), "game.json"));
        return json == null ? null : new GameConfig(json);
    }

    @Override
    public void downloadPackage(@NonNull Bundle message, @NonNull PackageDownloadListener listener) {
        final String gameId = message.getString(KEY_PACKAGE_GAME_ID);
        String url = message.getString(KEY_PACKAGE_URL);
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(url)) {
            listener.onDownloadFailure(new IllegalArgumentException("invalid parameter KEY_PACKAGE_GAME_ID or KEY_PACKAGE_URL"));
            return;
        }
        // Downloads are shared by game id, not by url: a second call for the same game joins the
        // running fetch, and its url, hash and path are ignored.
        List<PackageDownloadListener> listeners = downloads.get(gameId);
        if (listeners != null) {
            listeners.add(listener);
            return;
        }
        downloads.put(gameId, new ArrayList<>(Collections.singletonList(listener)));
        // Hash and path may be null here, since getString returns null for absent keys.
        downloader.fetchResource(gameId, url, message.getString(KEY_PACKAGE_HASH), message.getString(KEY_PACKAGE_PATH), new DownloadCallback() {
            @Override
            public void onDownloadStart(@NonNull String key) {
                for (PackageDownloadListener l : listeners(key, false)) l.onDownloadStart();
            }

            @Override
            public void onDownloadRetry(@NonNull String key, int times) {
                for (PackageDownloadListener l : listeners(key, false)) l.onDownloadRetry(times);
            }

            @Override
            public void onDownloadProgress(@NonNull String key, long current, long total) {
                // Listeners take total before current.
                for (PackageDownloadListener l : listeners(key, false)) l.onDownloadProgress(total, current);
            }

            @Override
            public void onDownloadSuccess(@NonNull String key, String path) {
                // Success and failure remove the entry, so the next downloadPackage for this game
                // starts a new fetch.
                for (PackageDownloadListener l : listeners(key, true)) l.onDownloadSuccess(path);
            }

            @Override
            public void onDownloadFailure(@NonNull String key, Throwable throwable) {
                for (PackageDownloadListener l : listeners(key, true)) l.onDownloadFailure(throwable);
            }
        });
    }

    /**
     * A copy of the listeners of a download, taken out of downloads when it has ended; empty once
     * the download was cancelled.
     */
    public final List<PackageDownloadListener> listeners(@NonNull String gameId, boolean ended) {
        List<PackageDownloadListener> listeners = ended ? downloads.remove(gameId) : downloads.get(gameId);
        // Returning a copy lets a listener call downloadPackage, which adds to the live list,
        // without disturbing the loop that is notifying it.
        return listeners == null ? Collections.emptyList() : new ArrayList<>(listeners);
    }

    @Override
    public void installPackage(@NonNull Bundle message, @NonNull PackageInstallListener listener) {
        // Copied so the added paths do not change the caller's bundle.
        Bundle params = new Bundle(message);
        String gameId = message.getString(KEY_PACKAGE_GAME_ID);
        if (gameId != null) {
            // Creates packageDir/gameId and ignores the result; with packageDir /p and game g1 the
            // paths are /p/g1/content and /p/g1/detail.json. A null game id adds no paths, but the
            // task is still submitted under the null key.
            getDetailFile(gameId).getParentFile().mkdirs();
            params.putString(KEY_PACKAGE_CONTENT_PATH, getContentDir(gameId).getAbsolutePath());
            params.putString(KEY_PACKAGE_DETAIL_PATH, getDetailFile(gameId).getAbsolutePath());
        }
        PackageInstallTask task = new PackageInstallTask(mainHandler, futures, installTasks, params, listener);
        installTasks.put(gameId, task);
        futures.put(gameId, executor.submit(task));
    }

    @Override
    public Bundle getPackageInfo(@NonNull String gameId) {
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(getDetailFile(gameId));
        if (json == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The id stored in detail.json wins, with the argument as fallback; extra appears only
        // when stored, while the paths are always derived from gameId.
        bundle.putString(KEY_PACKAGE_GAME_ID, json.optString(KEY_PACKAGE_GAME_ID, gameId));
        bundle.putString(KEY_PACKAGE_VERSION, json.optString(KEY_PACKAGE_VERSION));
        if (json.has(KEY_PACKAGE_EXTRA)) {
            bundle.putString(KEY_PACKAGE_EXTRA, json.optString(KEY_PACKAGE_EXTRA));
        }
        bundle.putString(KEY_PACKAGE_CONTENT_PATH, getContentDir(gameId).getAbsolutePath());
        bundle.putString(KEY_PACKAGE_DETAIL_PATH, getDetailFile(gameId).getAbsolutePath());
        return bundle;
    }

    /**
     * Updates the version and extra of an installed game; false when it is not installed.
     */
    @Override
    public boolean setPackageInfo(@NonNull String gameId, @NonNull Bundle message) {
        File file = getDetailFile(gameId);
        JSONObject json = RuntimeFileUtils.readJsonObjectFromFile(file);
        if (json == null) {
            return false;
        }
        try {
            for (String key : new String[]{KEY_PACKAGE_VERSION, KEY_PACKAGE_EXTRA}) {
                // Only keys present in message overwrite: a version of "2" without an extra
                // replaces the version and keeps the stored extra.
                if (message.getString(key) != null) {
                    json.put(key, message.getString(key));
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return RuntimeFileUtils.writeStringToFile(file, json.toString());
    }

    @Override
    public void listPackage(@NonNull PackageListListener listener) {
        // A nanoTime key keeps list tasks started together from replacing each other in listTasks
        // and futures.
        String key = "list_" + System.nanoTime();
        PackageListTask task = new PackageListTask(this, mainHandler, futures, listTasks, key, packageDir, listener);
        listTasks.put(key, task);
        futures.put(key, executor.submit(task));
    }

    @Override
    public void removePackage(@NonNull String packageName, @NonNull PackageRemoveListener listener) {
        PackageRemoveTask task = new PackageRemoveTask(mainHandler, futures, removeTasks, packageName,
                new File(packageDir, packageName), listener);
        removeTasks.put(packageName, task);
        futures.put(packageName, executor.submit(task));
    }
}
