/*
 * Callback for CacheClient.getValue; anything it throws is caught and logged there.
 */
package com.pelmebex.xchat_android_library.utils.cache;

/**
 * Receives a cached value, or null when the key holds none.
 */
public interface CacheCallback {
    void onResult(Object value) throws Exception;
}
