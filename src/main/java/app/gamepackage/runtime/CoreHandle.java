/*
 * Immutable carrier of what loadCore read for a core; it is returned to the listener, and
 * createGameHandle later checks its root directory.
 */
package app.gamepackage.runtime;

import com.cocos.game.CocosGameCoreHandle;

/**
 * A loaded core: its version, root, assets and description.
 */
public class CoreHandle implements CocosGameCoreHandle {
    public final String version;
    public final String rootPath;
    public final String assetsPath;
    public final String[] features;
    public final String desc;

    public CoreHandle(String version, String rootPath, String assetsPath, String[] features, String desc) {
        this.version = version;
        this.rootPath = rootPath;
        this.assetsPath = assetsPath;
        this.features = features;
        this.desc = desc;
    }

    @Override
    public String getCoreVersion() {
        return version;
    }

    @Override
    public String getCoreRootPath() {
        return rootPath;
    }

    @Override
    public String getCoreAssetsPath() {
        return assetsPath;
    }

    @Override
    public String[] getCoreFeatures() {
        // A copy is returned so callers cannot change the array the handle holds; the array given
        // to the constructor is kept as passed.
        return features.clone();
    }

    @Override
    public String getCoreDesc() {
        return desc;
    }
}
