// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.impl.cache;

/** The caches read the SDK's live data, so there is nothing to build ahead. */
public class DataCacheManager {
    /**
     * Does nothing here, unlike the UIKit, which loads its caches in the background.
     */
    public static void buildDataCacheAsync() {
    }
}
