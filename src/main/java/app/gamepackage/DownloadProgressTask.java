/*
 * Forwards one progress report to all listeners waiting on key and leaves them registered for
 * further reports; with no entry for the key, as after success or cancellation, nobody is told.
 */
package app.gamepackage;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

public class DownloadProgressTask implements Runnable {

    public final PluginDownloader pluginManager;
    public final String key;
    public final long current;
    public final long total;

    public DownloadProgressTask(PluginDownloader pluginManager, String key, long current, long total) {
        this.pluginManager = pluginManager;
        this.key = key;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        List<CocosGameCoreManager.CoreDownloadListener> listeners = this.pluginManager.listeners.get(this.key);
        if (listeners != null) {
            for (CocosGameCoreManager.CoreDownloadListener listener : listeners) {
                // The listener takes total before current, the reverse order of this task's
                // constructor.
                listener.onDownloadProgress(this.total, this.current);
            }
        }
    }
}
