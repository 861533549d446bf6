/*
 * A cached thread pool runs core loading, cleanup and the managers' work, while results reach
 * listeners through a main-looper handler. All directories are fixed and checked writable at
 * construction, and every manager shares the one executor and ResourceDownloader. Managers live in
 * a map guarded by getManager's lock, so each name gets one instance for the runtime's life.
 */
package app.gamepackage.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.gamepackage.CoreManager;
import app.gamepackage.ExpiredFileCleaner;
import app.gamepackage.GamePackageManager;
import app.gamepackage.PackageDetail;
import app.gamepackage.PluginManager;
import app.gamepackage.ResourceDownloader;
import app.gamepackage.RuntimeFileUtils;
import app.gamepackage.UserManager;

import com.cocos.game.CocosGameCoreHandle;
import com.cocos.game.CocosGameRuntimeV2;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The runtime behind CocosGameV2.createRuntime: it makes its storage directories (from the
 * KEY_RUNTIME_STORAGE_PATH_* entries of the config, else under the app's files and cache), hands
 * out one manager per KEY_MANAGER_* name, loads installed cores and creates game handles.
 */
public class CocosGameRuntime implements CocosGameRuntimeV2 {
    public static final String VERSION = "2.0.0";

    public final Context context;
    public final File cacheDir;
    public final File userDir;
    public final File pluginDir;
    public final File coreDir;
    public final File appDir;
    /**
     * A cached pool creates threads as needed, so concurrent loads, cleanups and manager work do
     * not queue behind each other.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ResourceDownloader downloader;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Map<String, Object> managers = new HashMap<>();
    public ExpiredFileCleaner cleaner;

    public CocosGameRuntime(@NonNull Context context, Bundle config) throws FileNotFoundException, IllegalAccessException {
        // Prefers the application context so that an Activity passed in is not held; falls back to
        // the given context when it has none.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Publishes the context through a static weak reference in RuntimeFileUtils, for code that
        // is not handed one.
        RuntimeFileUtils.appContextRef = new WeakReference<>(this.context);
        File base = new File(this.context.getFilesDir(), "cocos_runtime");
        cacheDir = storage(config, KEY_RUNTIME_STORAGE_PATH_CACHE, new File(this.context.getCacheDir(), "cocos_runtime"));
        userDir = storage(config, KEY_RUNTIME_STORAGE_PATH_USER, new File(base, "user"));
        pluginDir = storage(config, KEY_RUNTIME_STORAGE_PATH_PLUGIN, new File(base, "plugin"));
        coreDir = storage(config, KEY_RUNTIME_STORAGE_PATH_CORE, new File(base, "core"));
        appDir = storage(config, KEY_RUNTIME_STORAGE_PATH_APP, new File(base, "app"));
        downloader = new ResourceDownloader(cacheDir.getAbsolutePath());
    }

    private static File storage(Bundle config, String key, File fallback) throws FileNotFoundException, IllegalAccessException {
        String path = config == null ? null : config.getString(key);
        // A null config, a missing key or an empty string all fall back to the default;
        // ensureWritableDir may throw, which aborts the constructor.
        File dir = TextUtils.isEmpty(path) ? fallback : new File(path);
        RuntimeFileUtils.ensureWritableDir(dir);
        return dir;
    }

    /**
     * Deletes files in the cache directory untouched for more than expireDays.
     */
    @Override
    public void cleanUpExpiredTemporaryFiles(int expireDays, CleanUpExpiredTemporaryFilesListener listener) {
        // Days are passed on as minutes: 7 days gives 7 * 24 * 60 = 10080.
        cleaner = new ExpiredFileCleaner(cacheDir, expireDays * 24 * 60, listener);
        executor.submit(cleaner);
    }

    @Override
    public void cancelCleanUp() {
        // Only the cleaner from the latest call is reachable here, since each call replaces the
        // field.
        if (cleaner != null) {
            cleaner.stopped = true;
        }
    }

    /**
     * Loads the installed core named by KEY_CORE_HASH after checking its files against its detail;
     * KEY_CORE_ROOT_PATH and KEY_CORE_ASSETS_PATH may point it elsewhere.
     */
    @Override
    public void loadCore(Bundle core, @NonNull CoreLoadListener listener) {
        final String hash = core == null ? null : core.getString(KEY_CORE_HASH);
        // Argument errors are reported at once on the calling thread; later errors go through
        // mainHandler.
        if (TextUtils.isEmpty(hash)) {
            listener.onFailure(new IllegalArgumentException("invalid parameter KEY_CORE_HASH"));
            return;
        }
        // The core manager is fetched, and made if needed, on the calling thread before the work
        // is queued.
        final CoreManager coreManager = (CoreManager) getManager(KEY_MANAGER_CORE, null);
        executor.submit(() -> {
            try {
                Bundle info = coreManager.getCoreInfo(hash);
                if (info == null || !coreManager.isInstalled(hash)) {
                    throw new FileNotFoundException("core not installed: " + hash);
                }
                // A root given in the request wins over the one stored with the core; the assets
                // path below defaults to that same root.
                String root = core.getString(KEY_CORE_ROOT_PATH, info.getString(KEY_CORE_ROOT_PATH));
                String detailPath = new File(root, CoreManager.DETAIL_FILE).getAbsolutePath();
                // The files are checked against the detail on every load, so a changed install
                // fails here rather than later in the game.
                new PackageDetail(detailPath).verify(hash, detailPath);
                // The handle is built with an empty features array.
                CocosGameCoreHandle handle = new CoreHandle(info.getString(CoreManager.KEY_CORE_VERSION), root,
                        core.getString(KEY_CORE_ASSETS_PATH, root), new String[0],
                        info.getString(CoreManager.KEY_CORE_VERSION_DESC));
                mainHandler.post(() -> listener.onSuccess(handle));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(e));
            }
        });
    }

    @Override
    public void createGameHandle(@NonNull Activity activity, @NonNull Bundle gameBundle,
                                 @NonNull CocosGameCoreHandle coreHandle,
                                 @NonNull GameHandleCreateListener listener) {
        // Checked synchronously: the listener is called on the caller's thread, success included.
        if (coreHandle.getCoreRootPath() == null || !new File(coreHandle.getCoreRootPath()).isDirectory()) {
            listener.onFailure(new FileNotFoundException("core root missing: " + coreHandle.getCoreRootPath()));
            return;
        }
        listener.onSuccess(new GameHandle(activity, gameBundle, coreHandle,
                (GamePackageManager) getManager(KEY_MANAGER_GAME_PACKAGE, null)));
    }

    /**
     * One manager per name, made on first request; an unknown name throws.
     */
    @Override
    public synchronized Object getManager(@NonNull String name, Bundle config) {
        // Only a successful construction is cached; an unknown name throws and leaves the map
        // unchanged.
        Object manager = managers.get(name);
        if (manager == null) {
            switch (name) {
                case KEY_MANAGER_PLUGIN:
                    manager = new PluginManager(executor, downloader, pluginDir);
                    break;
                case KEY_MANAGER_USER:
                    // The user manager also gets a "user" folder inside the cache directory, next
                    // to its own user directory.
                    manager = new UserManager(executor, new File(cacheDir, "user"), userDir);
                    break;
                case KEY_MANAGER_GAME_PACKAGE:
                    manager = new GamePackageManager(executor, downloader, appDir);
                    break;
                case KEY_MANAGER_CORE:
                    manager = new CoreManager(executor, downloader, coreDir, cacheDir);
                    break;
                default:
                    throw new IllegalArgumentException("unknown manager " + name);
            }
            managers.put(name, manager);
        }
        return manager;
    }

    @Override
    public String getRuntimeVersion() {
        return VERSION;
    }

    @Override
    public String getRuntimeDesc() {
        return "cocos game runtime " + VERSION + ": packages, plugins, cores and users";
    }
}
