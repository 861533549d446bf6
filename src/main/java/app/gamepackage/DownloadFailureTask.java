/*
 * Main-thread runnable that delivers one download error to every listener registered under one
 * key, then forgets that key.
 */
package app.gamepackage;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

public class DownloadFailureTask implements Runnable {

    public final PluginDownloader pluginManager;
    public final String key;
    public final Throwable error;
    public DownloadFailureTask(PluginDownloader pluginManager, String key, Throwable error) {
        this.pluginManager = pluginManager;
        this.key = key;
        this.error = error;
    }

    @Override
    public void run() {
        // Listeners are fetched and removed before notifying, so each waiting listener hears this
        // failure once and a later request under the same key starts a fresh list.
        List<CocosGameCoreManager.CoreDownloadListener> listeners = this.pluginManager.listeners.get(this.key);
        this.pluginManager.listeners.remove(this.key);

        if (listeners != null) {
            for (CocosGameCoreManager.CoreDownloadListener listener : listeners) {
                listener.onDownloadFailure(this.error);
            }
        }
    }
}
