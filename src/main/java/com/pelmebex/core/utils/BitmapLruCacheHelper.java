/*
 * One process-wide LruCache, created when the class loads, with its capacity and every entry's
 * size both counted in kilobytes.
 */
package com.pelmebex.core.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of bitmaps by key (e.g. the pieces that ImageSplitter cuts), bounded to an eighth of the
 * heap and sized by the bitmaps' bytes.
 */
public class BitmapLruCacheHelper {

    private static final BitmapLruCacheHelper INSTANCE = new BitmapLruCacheHelper();

    private final LruCache<String, Bitmap> memCache;

    public static BitmapLruCacheHelper getInstance() {
        return INSTANCE;
    }

    private BitmapLruCacheHelper() {
        // An eighth of the heap limit in KB: a 256 MB limit gives 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memCache.get(key);
    }

    public void addBitmapToMemCache(String key, Bitmap bitmap) {
        // The first bitmap stored under a key stays; a later one for the same key is dropped. The
        // get also marks the entry as recently used.
        if (memCache.get(key) == null) {
            memCache.put(key, bitmap);
        }
    }
}
