/*
 * Deletes a named directory under a base directory and reports the outcome to a listener through a
 * handler on the main looper. When deleteLinks is set on Lollipop or later, it then sweeps the
 * files that RuntimeFileUtils.listFilePaths returns for baseDir. Each such file is deleted unless
 * a symbolic link found in a subdirectory of baseDir resolves to exactly its path. The first
 * failed deletion stops the task and posts a RemoveFailureTask; otherwise a RemoveSuccessTask is
 * posted.
 */
package app.gamepackage;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.util.ArrayList;

public class CoreRemoveTask implements Runnable {

    @NonNull
    public final String name;
    @Nullable
    public final String baseDir;
    @NonNull
    public final CocosGameCoreManager.CoreRemoveListener listener;
    @NonNull
    public final Handler handler;
    /**
     * running becomes true when run starts and is not reset in this class. deleteLinks is read
     * once in run, after the named directory is handled, so it must be set before the task
     * executes.
     */
    public boolean running, deleteLinks;

    public CoreRemoveTask(@Nullable String baseDir, @NonNull String name,
                          @NonNull CocosGameCoreManager.CoreRemoveListener listener) {
        this.baseDir = baseDir;
        this.listener = listener;
        this.name = name;
        // Bound to the main looper, so listener callbacks run on the main thread whatever thread
        // executes run.
        this.handler = new Handler(Looper.getMainLooper());
        this.running = false;
        this.deleteLinks = false;
    }

    @Override
    public void run() {
        this.running = true;
        // With a null baseDir, File treats name as a path on its own, relative to the process
        // working directory.
        File targetDir = new File(baseDir, name);
        // A missing directory is not an error; the task goes straight on to the link sweep or to
        // success.
        if (targetDir.exists()) {
            boolean r = RuntimeFileUtils.deleteRecursive(targetDir);
            if (!r) {
                Throwable e = new Throwable("core remove failure");
                if (null != listener) {
                    handler.post(new RemoveFailureTask(this, e));
                }
                return;
            }
        }
        // Os.readlink needs API 21, so older devices and tasks without deleteLinks finish here
        // with success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !deleteLinks) {
            if (null != listener) {
                handler.post(new RemoveSuccessTask(this));
            }
            return;
        }
        ArrayList<String> smartLinkDirectoryPaths = new ArrayList<>();
        // Links are searched in the subdirectories of baseDir, while the files of baseDir are the
        // deletion candidates.
        RuntimeFileUtils.listSubDirPaths(baseDir, smartLinkDirectoryPaths);

        ArrayList<String> smartLinkFilePaths = new ArrayList<>();
        RuntimeFileUtils.listFilePaths(baseDir, smartLinkFilePaths, false);

        // a file is kept while any link in the subdirectories still points to it
        for (String filePath : smartLinkFilePaths) {
            boolean coreFilePathSearched = false;

            if (!smartLinkDirectoryPaths.isEmpty()) {
                ArrayList<String> linkFilePaths = new ArrayList<String>();
                for (String linkDirPath : smartLinkDirectoryPaths) {
                    RuntimeFileUtils.listFilePaths(linkDirPath, linkFilePaths, true);
                    if (linkFilePaths.isEmpty()) {
                        continue;
                    }
                    boolean searchCompleted = false;
                    for (String linkFilePath : linkFilePaths) {
                        File recordFile = new File(linkFilePath);
                        // File.exists follows links, so a link whose target is already gone is
                        // skipped before readlink.
                        boolean exists = recordFile.exists();
                        if (!exists) {
                            continue;
                        }
                        String coreFilePath;
                        try {
                            // readlink returns the stored target text, so a match needs that exact
                            // string to equal filePath. A relative target never matches, and
                            // neither does a non-link entry, which throws and is only logged.
                            coreFilePath = Os.readlink(linkFilePath);
                            if (filePath.equals(coreFilePath)) {
                                searchCompleted = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (searchCompleted) {
                        coreFilePathSearched = true;
                        break;
                    }
                }
            }
            if (coreFilePathSearched) {
                continue;
            }

            // Only files that no link refers to reach here. The first one that fails to delete
            // ends the sweep with a failure and leaves later files untouched.
            File targetFile = new File(filePath);
            boolean result = targetFile.delete();
            if (!result) {
                Throwable e = new Throwable("core remove, file delete failure");
                if (null != listener) {
                    handler.post(new RemoveFailureTask(this, e));
                }
                return;
            }
        }
        if (null != listener) {
            handler.post(new RemoveSuccessTask(this));
        }
    }

}
