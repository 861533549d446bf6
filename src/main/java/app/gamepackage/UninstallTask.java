/*
 * Removes an installed plugin directory when run and posts the outcome through a Handler to a
 * PluginManager.UninstallHandler. The temporary file is cleared first, then the plugin is deleted
 * recursively. A null error means the plugin is gone, including when it never existed; a Throwable
 * means it is still on disk.
 */
package app.gamepackage;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.File;

public class UninstallTask implements Runnable {
    public final Handler handler;
    public final File pluginFile;
    public final File tempFile;
    public final UninstallCallback callback;
    public UninstallTask(@NonNull Handler handler, @NonNull File pluginFile, @NonNull File tempFile, @NonNull UninstallCallback callback) {
        this.handler = handler;
        this.pluginFile = pluginFile;
        this.tempFile = tempFile;
        this.callback = callback;
    }

    @Override
    public void run() {
        String msg = "removing " + this.pluginFile.getAbsolutePath();

        // If the temp file exists and cannot be deleted, the plugin itself is left untouched, and
        // the result depends only on whether the plugin is already absent.
        if (this.tempFile.exists() && !RuntimeFileUtils.deleteRecursive(tempFile)) {
            if (this.pluginFile.exists()) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.UninstallHandler) callback).onUninstallResult(pluginFile, new Throwable("plugin uninstall failure"));
                    }
                });
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.UninstallHandler) callback).onUninstallResult(pluginFile, null);
                    }
                });
            }

            return;
        }

        // Reached when there was no temp file or it was deleted.
        if (this.pluginFile.exists()) {
            if (RuntimeFileUtils.deleteRecursive(this.pluginFile)) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.UninstallHandler) callback).onUninstallResult(pluginFile, null);
                    }
                });
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((PluginManager.UninstallHandler) callback).onUninstallResult(pluginFile, new Throwable("plugin uninstall failure"));
                    }
                });
            }
        } else {
            // An absent plugin counts as a successful uninstall.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    pluginFile.getName();
                    ((PluginManager.UninstallHandler) callback).onUninstallResult(pluginFile, null);
                }
            });
        }
    }

    /**
     * Marker type with no methods; run casts the callback to PluginManager.UninstallHandler.
     */
    public interface UninstallCallback {
    }
}
