/*
 * Delivers the manifest to every listener waiting on key and removes the entry, so later tasks for
 * the key find no listeners and the key no longer counts as downloading.
 */
package app.gamepackage;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

public class DownloadSuccessTask implements Runnable {

    public final PluginDownloader pluginManager;
    public final String key;
    public final String manifest;

    public DownloadSuccessTask(PluginDownloader pluginManager, String key, String manifest) {
        this.pluginManager = pluginManager;
        this.key = key;
        this.manifest = manifest;
    }

    @Override
    public void run() {
        List<CocosGameCoreManager.CoreDownloadListener> listeners = this.pluginManager.listeners.remove(this.key);
        if (listeners != null) {
            for (CocosGameCoreManager.CoreDownloadListener listener : listeners) {
                listener.onDownloadSuccess(this.manifest);
            }
        }
    }
}
