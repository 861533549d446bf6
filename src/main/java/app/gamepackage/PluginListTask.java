/*
 * Scans a plugin directory and reports one Bundle per qualifying subdirectory through the handler.
 * Each Bundle carries the absolute path, and a provider and optional version parsed from the
 * folder name. A subdirectory's detail file is its sibling named "<folder>.detail.json". The
 * interrupt flag is checked before each entry; on interrupt only a failure is posted and no result
 * is delivered.
 */
package app.gamepackage;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGamePluginManagerV2;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PluginListTask implements Runnable {
    public final Handler handler;
    public final File dir;
    public final CocosGamePluginManagerV2.PluginListListener listener;

    public PluginListTask(@NonNull Handler handler, @NonNull File dir, CocosGamePluginManagerV2.PluginListListener listener) {
        this.handler = handler;
        this.dir = dir;
        this.listener = listener;
    }

    @Override
    public void run() {
        // HashSet iteration order is unspecified, so the result order need not follow the
        // directory listing.
        Set<Bundle> bundles = new HashSet<>();
        // A missing or non-directory path still succeeds, with an empty array.
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if(files != null) {
                for(final File f: files) {
                    if(Thread.currentThread().isInterrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onListFailure(new InterruptedException("list package interrupted"));
                            }
                        });
                        return;
                    }
                    String path = f.getName();
                    if(f.isDirectory()) {
                        // For example, "/p/foo_1.0" gives the detail path
                        // "/p/foo_1.0.detail.json".
                        File d = new File(String.format("%s%s", f.getAbsolutePath(), ".detail.json"));
                        JSONObject headerObject = RuntimeFileUtils.readJsonObjectFromFile(d);
                        // skip plugins whose detail has no hash, and entries without a name
                        if((headerObject == null || !TextUtils.isEmpty(headerObject.optString("rt_plugin_package_hash")))
                                && !TextUtils.isEmpty(path)) {
                            Bundle bundle = new Bundle();
                            String absolutePath = f.getAbsolutePath();
                            bundle.putString("path", absolutePath);
                            // Splits at the first underscore, so "foo_1.2_beta" gives provider
                            // "foo" and version "1.2_beta". A name without an underscore gives
                            // only a provider, and the Bundle has no version key.
                            int i = path.indexOf("_");
                            if (i == -1) {
                                bundle.putString("provider", path);
                            } else {
                                String provider = path.substring(0, i);
                                String version = path.substring(i + 1);
                                bundle.putString("provider", provider);
                                bundle.putString("version", version);
                            }
                            bundles.add(bundle);
                        }
                    }
                }
            }
        }
        // A directory whose detail file is missing or unreadable is still listed, because a null
        // header passes the check above.
        Bundle[] bundleArray = new Bundle[bundles.size()];
        bundles.toArray(bundleArray);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onListSuccess(bundleArray);
            }
        });
    } // run
}
