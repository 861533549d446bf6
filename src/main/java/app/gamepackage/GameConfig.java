/*
 * Answers the runtime's questions about a game from a parsed game.json, with a default wherever a
 * field is absent: hidden status bar, portrait orientation, 60000 for timeouts, and empty arrays
 * for plugins, subpackages and workers.
 */
package app.gamepackage;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameConfigV2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game's settings, read from the game.json at the root of its content.
 */
public class GameConfig implements CocosGameConfigV2 {
    public final JSONObject json;

    public GameConfig(@NonNull JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean showStatusBar() {
        return json.optBoolean("showStatusBar", false);
    }

    @Override
    public String runtimeVersion() {
        // The null fallback makes an absent runtimeVersion come back as null rather than as an
        // empty string.
        return json.optString("runtimeVersion", null);
    }

    @Override
    public String deviceOrientation() {
        return json.optString("deviceOrientation", "portrait");
    }

    /**
     * Each permission scope with its JSON description as text.
     */
    @Override
    public Bundle permissions() {
        Bundle bundle = new Bundle();
        JSONObject permissions = json.optJSONObject("permissions");
        if (permissions != null) {
            for (Iterator<String> it = permissions.keys(); it.hasNext(); ) {
                String scope = it.next();
                // optString on a nested object yields its JSON text, so
                // {"scope.userLocation":{"desc":"x"}} maps the scope to the string {"desc":"x"}.
                bundle.putString(scope, permissions.optString(scope));
            }
        }
        return bundle;
    }

    @Override
    public Bundle[] plugins() {
        JSONObject plugins = json.optJSONObject("plugins");
        if (plugins == null) {
            return new Bundle[0];
        }
        // Sized by the number of keys and filled in the object's key order; an entry that is not
        // an object still gets a bundle, with all three values null.
        Bundle[] bundles = new Bundle[plugins.length()];
        int i = 0;
        for (Iterator<String> it = plugins.keys(); it.hasNext(); i++) {
            JSONObject plugin = plugins.optJSONObject(it.next());
            bundles[i] = new Bundle();
            for (String key : new String[]{GAME_CONFIG_PLUGIN_VERSION, GAME_CONFIG_PLUGIN_PROVIDER, GAME_CONFIG_PLUGIN_PATH}) {
                bundles[i].putString(key, plugin == null ? null : plugin.optString(key, null));
            }
        }
        return bundles;
    }

    /**
     * Each subpackage's "name" and "root".
     */
    @Override
    public Bundle[] subpackages() {
        JSONArray subpackages = json.optJSONArray("subpackages");
        // An absent array gives length zero, so the loop never reads the null subpackages.
        Bundle[] bundles = new Bundle[subpackages == null ? 0 : subpackages.length()];
        for (int i = 0; i < bundles.length; i++) {
            JSONObject subpackage = subpackages.optJSONObject(i);
            bundles[i] = new Bundle();
            bundles[i].putString("name", subpackage == null ? null : subpackage.optString("name", null));
            bundles[i].putString("root", subpackage == null ? null : subpackage.optString("root", null));
        }
        return bundles;
    }

    @Override
    public String[] workers() {
        String workers = json.optString("workers", "");
        // workers is a single name, returned as a one-element array; an absent or empty value
        // gives no workers.
        return workers.isEmpty() ? new String[0] : new String[]{workers};
    }

    /**
     * Milliseconds from game.json's networkTimeout, 60000 when absent.
     */
    @Override
    public int getNetworkTimeout(@NonNull String key) {
        JSONObject timeouts = json.optJSONObject("networkTimeout");
        // With {"networkTimeout":{"request":5000}}, the key request gives 5000 and any other key
        // gives 60000.
        return timeouts == null ? 60000 : timeouts.optInt(key, 60000);
    }
}
