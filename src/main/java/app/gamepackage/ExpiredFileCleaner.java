/*
 * Walks a root directory breadth-first on a worker thread, deleting regular files whose newer of
 * last-modified and last-access time is older than expiryMinutes, then removing directories left
 * empty. Top-level entries are handled first, then queued directories are drained from a
 * LinkedList, each pass possibly queuing more. Every removal is reported through notifyRemoved,
 * and start, error and success callbacks are posted to the main looper. Setting stopped from
 * another thread ends the walk at the next check, and any exception while checking a file aborts
 * the whole run with a CleanUpErrorRunnable.
 */
package app.gamepackage;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGameRuntimeV2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Objects;

public class ExpiredFileCleaner implements Runnable {

    @NonNull
    public final File rootDir;
    public final int expiryMinutes;
    @Nullable
    public final CocosGameRuntimeV2.CleanUpExpiredTemporaryFilesListener listener;
    @NonNull
    public final Handler handler;
    /**
     * volatile so a stop request from another thread is seen inside the loops. run clears it at
     * start, so a stop set before run begins has no effect.
     */
    public volatile boolean stopped;

    public ExpiredFileCleaner(@NonNull File rootDir, int expiryMinutes, @Nullable CocosGameRuntimeV2.CleanUpExpiredTemporaryFilesListener listener) {
        this.rootDir = rootDir;
        this.expiryMinutes = expiryMinutes;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removes a directory only when RuntimeFileUtils.isDirEmpty reports it empty, then reports
     * success or an IOException. A non-empty directory is left alone with no notification.
     */
    public final void deleteEntry(@NonNull File entry) {
        String path = entry.getAbsolutePath();
        if (!RuntimeFileUtils.isDirEmpty(path)) {
            return;
        }
        boolean succeed = RuntimeFileUtils.deletePath(path);
        Throwable exception = succeed ? null : new IOException("delete failed");
        notifyRemoved(path, exception);
    }

    /**
     * A file counts as fresh if it was either written or read recently. Reflection and lstat
     * failures propagate as checked exceptions, and run turns them into an error callback that
     * ends the cleanup.
     */
    public final void deleteIfExpired(@NonNull File file, long expiresInMillis)
        throws ErrnoException, ClassNotFoundException, IllegalAccessException,
        NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        String path = file.getAbsolutePath();
        long now = System.currentTimeMillis();
        long lm = file.lastModified();
        long la;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // android.system.Os is unavailable here, so read st_atime through libcore by reflection
            Class<?> libcore = Class.forName("libcore.io.Libcore");
            Field osField = libcore.getDeclaredField("os");
            if (!osField.isAccessible()) {
                osField.setAccessible(true);
            }
            Object os = osField.get(null);
            // A null os object or stat result raises NullPointerException, which run catches like
            // any other failure.
            Objects.requireNonNull(os, "");
            Method lstatMethod = os.getClass().getMethod("lstat", new Class[] { String.class });
            Object lstat = lstatMethod.invoke(os, new Object[] { file.getAbsolutePath() });
            Objects.requireNonNull(lstat, "");
            Field st_atime = lstat.getClass().getDeclaredField("st_atime");
            if (!st_atime.isAccessible()) {
                st_atime.setAccessible(true);
            }
            la = st_atime.getLong(lstat);
        } else {
            // lstat does not follow links, so for a link the link's own access time is used.
            la =  Os.lstat(file.getAbsolutePath()).st_atime;
        }
        // Holds the access time, converted from seconds to milliseconds to match lastModified.
        long lastModifiedTime = la * 1000L;
        // Example: with expiresInMillis 1,800,000, a file last touched 1,860,000 ms ago is
        // deleted. One touched exactly 1,800,000 ms ago is kept, because the test is <=.
        if (now - Math.max(lm, lastModifiedTime) <= expiresInMillis) {
            return;
        }
        boolean succeed = RuntimeFileUtils.deletePath(path);
        if (succeed) {
            notifyRemoved(path, null);
        } else {
            notifyRemoved(path, new IOException("delete failed"));
        }
    }

    // queues real directories for a later pass; symbolic links are handled on their own
    public final void collectSubdirectory(@NonNull File subdirectory,
                                          @NonNull LinkedList<File> directories) {
        // Before Lollipop a link is detected by canonicalising only the parent and comparing
        // canonical and absolute forms. A link found this way is neither queued nor deleted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                File normalizedParent = subdirectory.getParent() == null ? subdirectory : new File(subdirectory.getParentFile().getCanonicalFile(), subdirectory.getName());
                if (normalizedParent.getCanonicalFile().equals(normalizedParent.getAbsoluteFile())) {
                    directories.add(subdirectory);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // From Lollipop on, readlink succeeds only on a link. The link path is passed to
            // deletePath once its target reads as empty, and a link whose target is not empty is
            // left as it is.
            String path = subdirectory.getAbsolutePath();
            try {
                String canonicalPath = Os.readlink(path);
                if (!RuntimeFileUtils.isDirEmpty(canonicalPath)) {
                    return;
                }
                boolean succeed = RuntimeFileUtils.deletePath(path);
                if (succeed) {
                    notifyRemoved(path, null);
                } else {
                    notifyRemoved(path, new IOException("delete failed"));
                }
            } catch (Exception e) {
                // Any readlink failure, such as EINVAL for a path that is not a link, is treated
                // as a real directory and queued.
                directories.add(subdirectory);
            }
        }
    }

    /**
     * Posts one onRemove per path to the main thread. path and exception are final captures, so
     * the posted runnable sees this call's values.
     */
    public final void notifyRemoved(@NonNull final String path, @Nullable final Throwable exception) {
        if (null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemove(path, exception);
                }
            });
        }
    }

    @Override
    public void run() {
        this.stopped = false;
        if (null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCleanUpStart();
                }
            });
        }

        // 60L forces long arithmetic, so large minute counts do not overflow int. For example, 30
        // minutes gives 1,800,000 ms.
        final long expiresInMillis = expiryMinutes * 60L * 1000;
        final LinkedList<File> directories = new LinkedList<>();
        File[] topLevelFiles = rootDir.listFiles();
        // listFiles returns null when rootDir is missing, not a directory or unreadable. That case
        // is reported as a NullPointerException and nothing is deleted.
        if (null == topLevelFiles) {
            Throwable e = new NullPointerException("");
            if (null != listener) {
                handler.post(new CleanUpErrorRunnable(this, e));
            }
            return;
        }
        // Top-level directories are only queued, or handled at once if they are links. No queued
        // directory is opened until this loop finishes.
        for (File file : topLevelFiles) {
            if (file.isDirectory()) {
                collectSubdirectory(file, directories);
            } else {
                try {
                    deleteIfExpired(file, expiresInMillis);
                } catch (Exception e) {
                    if (null != listener) {
                        handler.post(new CleanUpErrorRunnable(this, e));
                    }
                    return;
                }
            }
            // stopped is checked after each top-level entry and after each queued directory, not
            // between files inside one directory.
            if (stopped) {
                return;
            }
        }
        // FIFO order visits directories level by level. A directory's files are tested first, then
        // the directory and its parent are offered to deleteEntry. This lets a parent emptied by
        // that step go in the same pass.
        while (!directories.isEmpty()) {
            File directory = directories.removeFirst();
            File[] subdirectories = directory.listFiles();
            // A directory that cannot be listed is skipped without an error callback.
            if (null == subdirectories) {
                continue;
            }
            for (File subdirectory : subdirectories) {
                if (subdirectory.isDirectory()) {
                    collectSubdirectory(subdirectory, directories);
                } else {
                    try {
                        deleteIfExpired(subdirectory, expiresInMillis);
                    } catch (Exception e) {
                        if (null != listener) {
                            handler.post(new CleanUpErrorRunnable(this, e));
                        }
                        return;
                    }
                }
            }
            try {
                deleteEntry(directory);
                File parent = directory.getParentFile();
                // The parent step does not remove rootDir. File.equals compares path strings,
                // which works because child paths are built from rootDir's path.
                if (null != parent && !rootDir.equals(parent)) {
                    deleteEntry(parent);
                }
            } catch (IllegalStateException e) {
                if (null != listener) {
                    handler.post(new CleanUpErrorRunnable(this, e));
                }
                return;
            }
            if (stopped) {
                return;
            }
        }
        // Posted only when the walk completes with no stop request and no error return.
        if (null != listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

}
