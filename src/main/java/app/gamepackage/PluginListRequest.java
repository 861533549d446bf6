/*
 * Scans the core directory once on the calling thread and posts either the Bundles of the
 * installed cores or a failure to handler.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed cores under the manager's core directory, posting the result to handler.
 */
public class PluginListRequest implements Runnable {
    public final Handler handler;
    public final CoreManager manager;
    public final CocosGameCoreManager.CoreListListener listener;

    public PluginListRequest(@NonNull Handler handler, @NonNull CoreManager manager,
                             @NonNull CocosGameCoreManager.CoreListListener listener) {
        this.handler = handler;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        File[] dirs = manager.coreDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; that case is
        // reported as a FileNotFoundException carrying the path.
        if (dirs == null) {
            handler.post(new PluginListFailureTask(this, new FileNotFoundException(manager.coreDir.getAbsolutePath())));
            return;
        }
        final List<Bundle> cores = new ArrayList<>();
        for (File dir : dirs) {
            // Each subdirectory's name is taken as a core hash; only those CoreManager reports as
            // installed are included, and plain files are skipped.
            if (dir.isDirectory() && manager.isInstalled(dir.getName())) {
                cores.add(manager.getCoreInfo(dir.getName()));
            }
        }
        // An empty directory still succeeds, with an empty array.
        handler.post(() -> listener.onListSuccess(cores.toArray(new Bundle[0])));
    }
}
