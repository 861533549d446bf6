/*
 * Stores values through Gson in the private "cache_client" preferences file and reads them back on
 * the calling thread. A null value deletes the key, so a later getValue gets null, just as for a
 * key that was never set. The constructor is package-private, so CacheClientFactory makes the one
 * instance.
 */
package com.pelmebex.xchat_android_library.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Keeps values as JSON in a preferences file of its own. A value is read back as Gson parses
 * it without a type: objects become LinkedTreeMap, arrays ArrayList, numbers Double.
 */
public class CacheClient {
    private static final String TAG = "CacheClient";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    CacheClient(Context context) {
        preferences = context.getSharedPreferences("cache_client", Context.MODE_PRIVATE);
    }

    public void putValue(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // apply writes to disk in the background but updates the in-memory map at once, so an
            // immediate getValue already sees the value. Example: a List of 1 and 2 is stored as
            // "[1,2]" and read back as an ArrayList of 1.0 and 2.0.
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /**
     * Hands the value to the callback on the calling thread; an exception from the callback is
     * logged.
     */
    public void getValue(String key, CacheCallback callback) {
        Object value = null;
        String json = preferences.getString(key, null);
        if (json != null) {
            try {
                // Unreadable JSON is logged, and the callback still runs, with null.
                value = gson.fromJson(json, Object.class);
            } catch (RuntimeException e) {
                Log.w(TAG, "unreadable value for " + key, e);
            }
        }
        try {
            callback.onResult(value);
        } catch (Exception e) {
            Log.w(TAG, "callback failed for " + key, e);
        }
    }
}
