/*
 * Wraps one SharedPreferences file with typed getters that read straight from it and setters that
 * write through BasePrefs.put. Removals commit their own edit instead. A null String or Object
 * value removes the key rather than storing null, so a later read returns the caller's default.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Typed reads and writes over one preferences file. Writes go through BasePrefs.put.
 */
public class CommonPrefs extends BasePrefs {

    public CommonPrefs(SharedPreferences preferences) {
        super(preferences);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    public int getInt(String key) {
        // A key that is not present reads as 0, the same as a stored 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * The stored value whatever its type, or defValue when the key is absent.
     */
    public Object getValue(String key, Object defValue) {
        // getAll is fetched on every call, and the key's presence, not a non-null value, decides
        // between the stored value and the default.
        Map<String, ?> all = preferences.getAll();
        return all.containsKey(key) ? all.get(key) : defValue;
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean as its own type; null removes the key.
     */
    public void putValue(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    public void remove(String key) {
        // commit writes synchronously and blocks until the file is stored; its boolean result is
        // not used.
        preferences.edit().remove(key).commit();
    }
}
