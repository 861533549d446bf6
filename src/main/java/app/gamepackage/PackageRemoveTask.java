/*
 * Deletes a package directory on a worker thread and reports the result on the handler's thread.
 * Each of the three outcomes (deleted, deletion failed, directory absent) first removes packageId
 * from the shared futures and tasks maps and then calls the listener, so the same id can be
 * scheduled again once the callback runs.
 */
package app.gamepackage;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePackageManager;

import java.io.File;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

public class PackageRemoveTask implements Runnable {
    public final File packageDir;
    public final CocosGamePackageManager.PackageRemoveListener listener;
    public final Handler handler;
    public final WeakHashMap<String, Future<?>> futures;
    public final WeakHashMap<String, PackageRemoveTask> tasks;
    public final String packageId;
    /**
     * Set when run starts and never cleared here.
     */
    public boolean removing = false;

    public PackageRemoveTask(@NonNull Handler handler, @NonNull WeakHashMap<String, Future<?>> futures,
                      @NonNull WeakHashMap<String, PackageRemoveTask> tasks,
                      @NonNull String packageId,
                      @NonNull File packageDir,
                      @NonNull CocosGamePackageManager.PackageRemoveListener listener) {
        this.handler = handler;
        this.futures = futures;
        this.tasks = tasks;
        this.packageId = packageId;
        this.packageDir = packageDir;
        this.listener = listener;
    }

    @Override
    public void run() {
        removing = true;
        if(packageDir.exists()) {
            // A false result from deleteRecursive is reported as a failure.
            if(RuntimeFileUtils.deleteRecursive(packageDir)) {
                handler.post(new Runnable() {
                    public void run() {
                        futures.remove(packageId);
                        tasks.remove(packageId);
                        listener.onRemoveSuccess();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    public void run() {
                        futures.remove(packageId);
                        tasks.remove(packageId);
                        listener.onRemoveFailure(new Throwable("game package remove failure"));
                    }
                });
            }
        } else {
            // A directory that is already absent counts as a failure, not as a success.
            handler.post(new Runnable() {
                public void run() {
                    futures.remove(packageId);
                    tasks.remove(packageId);
                    listener.onRemoveFailure(new Throwable("game package not exists"));
                }
            });
        }
    }
}
