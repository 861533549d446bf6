/*
 * Wraps one private SharedPreferences file behind static helpers. put writes a value by its
 * runtime type and applies it asynchronously, get reads by the default value's type, and exchange
 * rates are stored as strings and parsed back as doubles. init must run before any other call,
 * because every method uses the static preferences field, which stays null until then.
 */
package com.pelmebex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    public static final String KEY_EXCHANGE_RATE = "key_exchange_rate";
    public static final String KEY_EXCHANGE_GOLD_RATE = "key_exchange_gold_rate";

    public static final String SEARCH_HISTORY = "search_history_";

    private static final String TAG = SharedPreferenceUtils.class.getSimpleName();

    private static SharedPreferences preferences;

    private SharedPreferenceUtils() {

    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("accompany_share_data", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types without a dedicated setter, such as Double, are stored as their toString text,
            // so they must be read back with a String default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else {
            // Default types other than the five above skip the lookup entirely and return the
            // default unchanged, even when the key exists.
            return defaultValue;
        }
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static void setExchangeRate(double rate) {
        // Stored as text because SharedPreferences has no double setter; for example, 6.5 is saved
        // as the string 6.5 and parsed back by getExchangeRate.
        put(KEY_EXCHANGE_RATE, Double.toString(rate));
    }

    public static double getExchangeRate() {
        // With no saved value, the default string 0 parses to 0.0.
        String exchangerate = (String) get(KEY_EXCHANGE_RATE, "0");
        return Double.parseDouble(exchangerate);
    }

    public static void setExchangeGoldRate(double rate) {
        put(KEY_EXCHANGE_GOLD_RATE, Double.toString(rate));
    }

    public static double getExchangeGoldRate() {
        String exchangerate = (String) get(KEY_EXCHANGE_GOLD_RATE, "0");
        return Double.parseDouble(exchangerate);
    }
}
