/*
 * Removes one user's game data in three ordered steps read from the args Bundle. It deletes the
 * temp directory, deletes the working directory, then sets minVersion to 1 on the stored game info
 * and saves it. A step is skipped when its key is absent, and the first failing step posts a
 * UserRemoveErrorRunnable and stops. On success the given handler removes this task's Future from
 * the shared futures list and calls listener.onSuccess.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameUserManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class UserRemoveTask implements Runnable {

    /**
     * Always this instance; it is the identity removeFuture looks for among the futures' results.
     */
    @NonNull
    public final UserRemoveTask self;
    @NonNull
    public final Handler handler;
    @NonNull
    public final List<Future<?>> futures;
    @NonNull
    public final CocosGameUserManager.UserRemoveGameListener listener;
    @NonNull
    public final Bundle args;
    public boolean started = false;

    public UserRemoveTask(@NonNull Handler handler, @NonNull List<Future<?>> futures, @NonNull Bundle args, @NonNull CocosGameUserManager.UserRemoveGameListener listener) {
        this.self = this;
        this.handler = handler;
        this.futures = futures;
        this.args = args;
        this.listener = listener;
    }

    @Override
    public void run() {
        started = true;
        // An absent key gives null and skips its step, and the ids below must both be present for
        // the info update.
        String tmpPath = args.getString("rt_user_game_temp_path");
        if (null != tmpPath) {
            File tmpDir = new File(tmpPath);
            final boolean deleteTmpDirRes = RuntimeFileUtils.deleteRecursive(tmpDir);
            if (!deleteTmpDirRes) {
                final Throwable e = new Throwable("temp dir delete failure");
                handler.post(new UserRemoveErrorRunnable(self, e));
                return;
            }
        }

        String workingPath = args.getString("rt_user_game_working_path");
        if (null != workingPath) {
            File workingDir = new File(workingPath);
            final boolean deleteWorkingDirRes = RuntimeFileUtils.deleteRecursive(workingDir);
            if (!deleteWorkingDirRes) {
                final Throwable e = new Throwable("user dir delete failure");
                handler.post(new UserRemoveErrorRunnable(self, e));
                return;
            }
        }

        String userId = args.getString("rt_user_id");
        String packageGameId = args.getString("rt_user_game_id");

        if (null != userId && null != packageGameId) {
            PluginDetail pDetail = RuntimeFileUtils.queryGameInfo(userId, packageGameId);
            // A missing record is not an error and the task still succeeds. An existing record is
            // kept with minVersion set to 1, and a failed write is reported as a game remove
            // failure.
            if (null != pDetail) {
                pDetail.minVersion = 1;
                boolean updateRes = RuntimeFileUtils.updateGameInfo(pDetail);
                if (!updateRes) {
                    final Throwable e = new Throwable("game remove failure");
                    handler.post(new UserRemoveErrorRunnable(self, e));
                    return;
                }
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                removeFuture(UserRemoveTask.this, self);
                listener.onSuccess();
            }
        });

    }

    /**
     * Finds the Future whose get result is target and removes it from task.futures. get blocks
     * until each Future examined completes, and this runs on the handler's thread. Errors from get
     * are logged and the search moves on.
     */
    public static void removeFuture(UserRemoveTask task, UserRemoveTask target) {
        Iterator<Future<?>> iterator = task.futures.iterator();
        while (iterator.hasNext()) {
            try {
                Future<?> future = iterator.next();
                UserRemoveTask result = (UserRemoveTask) future.get();
                if (result == target) {
                    // The list is changed directly rather than through the iterator, and the break
                    // that follows means the iterator is not used again.
                    task.futures.remove(future);
                    break;
                }
            } catch (ExecutionException | InterruptedException e) {
                Log.e("rt_user_remove_task", e.getMessage());
            }
        }
    }
}
