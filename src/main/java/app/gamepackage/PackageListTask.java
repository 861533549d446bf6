/*
 * Lists the subdirectories of a directory, asks the package manager for info on each by directory
 * name, and delivers the collected Bundles to the listener on the handler's thread. The futures
 * and tasks maps are shared with whatever scheduled this task. The entries under key are removed
 * from both on the handler thread just before the listener is called, on success and on
 * interruption alike. started becomes true as soon as run begins.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

public class PackageListTask implements Runnable {

    @NonNull
    public final File directory;
    @NonNull
    public final String key;
    @NonNull
    public final CocosGamePackageManager packageManager;
    @NonNull
    public final Handler handler;
    @NonNull
    public final WeakHashMap<String, Future<?>> futures;
    @NonNull
    public final WeakHashMap<String, PackageListTask> tasks;
    @NonNull
    public final CocosGamePackageManager.PackageListListener listener;
    public boolean started = false;

    public PackageListTask(@NonNull CocosGamePackageManager packageManager,
                           @NonNull Handler handler,
                           @NonNull WeakHashMap<String, Future<?>> futures,
                           @NonNull WeakHashMap<String, PackageListTask> tasks,
                           @NonNull String key,
                           @NonNull File directory,
                           @NonNull CocosGamePackageManager.PackageListListener listener
    ) {
        this.packageManager = packageManager;
        this.handler = handler;
        this.futures = futures;
        this.tasks = tasks;
        this.key = key;
        this.directory = directory;
        this.listener = listener;
    }

    @Override
    public void run() {
        started = true;

        String path = directory.getAbsolutePath();
        String gameIdListMsg = "listing " + path;
        final HashSet<Bundle> packages = new HashSet<>();

        // A missing directory or a plain file is not an error; the listener receives an empty
        // array.
        if (directory.exists() && directory.isDirectory()) {
            File[] packageFiles = directory.listFiles();
            if (null != packageFiles) {
                for (File packageFile : packageFiles) {
                    // Interruption is checked once per entry. When it is seen, partial results are
                    // dropped and onListFailure receives an InterruptedException.
                    if (Thread.currentThread().isInterrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                futures.remove(key);
                                tasks.remove(key);
                                listener.onListFailure(new InterruptedException("list package interrupted"));
                            }
                        });
                        return;
                    }
                    if (!packageFile.isDirectory()) {
                        continue;
                    }
                    // The directory name is used directly as the package game id. Entries for
                    // which getPackageInfo returns null are skipped.
                    String pgid = packageFile.getName();
                    String hintMsg = "listing checking packageGameId: " + pgid;
                    final Bundle packageInfo = packageManager.getPackageInfo(pgid);
                    if (null == packageInfo) {
                        continue;
                    }
                    // Collected in a HashSet, so the order of the result array does not follow the
                    // directory order.
                    packages.add(packageInfo);
                }
            }
        }

        // Copied into an array before posting, so the runnable delivers this final snapshot.
        final Bundle[] results = new Bundle[packages.size()];
        packages.toArray(results);

        handler.post(new Runnable() {
            @Override
            public void run() {
                futures.remove(key);
                tasks.remove(key);
                listener.onListSuccess(results);
            }
        });
    }
}
