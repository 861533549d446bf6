/*
 * Base for typed access to one SharedPreferences instance. Strings and primitives go through get
 * and put, which pick the matching getter or putter by the runtime type of the default or the
 * value; put saves with apply when that method exists. Other objects go through putObject and
 * getObject, which store Java serialization bytes as an upper-case hex string and decode them
 * back, logging failures instead of throwing.
 */
package com.pelmebex.xchat_android_library.utils.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences基类
 */
public abstract class BasePrefs {
    /**
     * Supplied by the subclass singleton; every read and write in this class uses this one store.
     */
    protected final SharedPreferences preferences;

    public BasePrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * As a nested class, applyMethod is looked up once, the first time apply is used.
     */
    private static class ApplyHelper {
        private static final Method applyMethod = lookupApplyMethod();

        /**
         * 优先调用apply,不可用或调用失败时退回commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply writes to disk in the background. commit below writes synchronously and is the
            // fallback when apply is missing or its invocation throws.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException e) {}
            catch (IllegalAccessException e) {}
            catch (InvocationTargetException e) {}
            editor.commit();
        }

        private static Method lookupApplyMethod() {
            try {
                // Returns null instead of throwing when the Editor class has no apply method.
                return SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException e) {
                return null;
            }
        }
    }

    /**
     * Lower-case input works because it is upper-cased first. An odd length, or any character
     * outside 0-9 and A-F, yields null.
     */
    private static byte[] hexToBytes(String hex) {
        hex = hex.toUpperCase().trim();
        if (hex.length() % 2 != 0)
            return null;
        byte[] bytes = new byte[hex.length() / 2];
        int i = 0;
        while (i < hex.length()) {
            // Character codes 48 to 57 are '0' to '9' and map to 0 to 9; codes 65 to 70 are 'A' to
            // 'F', and subtracting 55 maps them to 10 to 15.
            int high = hex.charAt(i);
            if ((high >= 48) && (high <= 57))
                high -= 48;
            else {
                if ((high < 65) || (high > 70))
                    return null;
                high -= 55;
            }
            i += 1;
            int low = hex.charAt(i);
            if ((low >= 48) && (low <= 57))
                low -= 48;
            else {
                if ((low < 65) || (low > 70))
                    return null;
                low -= 55;
            }
            // i is now the odd index of the pair, so i / 2 is the byte's slot. Example: "0A" gives
            // high 0 and low 10, so bytes[0] = 10.
            bytes[(i / 2)] = (byte) (high * 16 + low);
            i += 1;
        }
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        if (bytes.length == 0)
            return "";
        StringBuffer buffer = new StringBuffer(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 becomes "ff" and not a
            // sign-extended value.
            String str = Integer.toHexString(bytes[i] & 0xFF);
            // A one-digit value gets a leading zero so each byte is exactly two characters; 5
            // becomes "05".
            if (str.length() < 2)
                buffer.append(0);
            buffer.append(str.toUpperCase());
            i += 1;
        }
        return buffer.toString();
    }

    /**
     * 获取对应Key的Value值,默认值为defValue
     */
    public Object get(String key, Object defValue) {
        // The type of defValue decides which getter is used; a null default or any other type
        // returns null without reading. A stored value of a different type makes the platform
        // getter throw ClassCastException.
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * 保存对应Key的值,其他类型按toString保存
     */
    public void put(String key, Object value) {
        // value must be non-null, since unsupported types fall through to toString. For example, a
        // Double 1.5 is stored as the string "1.5" and must be read back with a String default.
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
            editor.putString(key, value.toString());
        }
        ApplyHelper.apply(editor);
    }

    public Object getObject(String key) {
        try {
            Object object = null;
            // A missing key, an empty string or invalid hex each yield null.
            if (preferences.contains(key)) {
                String value = preferences.getString(key, "");
                if (TextUtils.isEmpty(value))
                    object = null;
                else {
                    byte[] bytes = hexToBytes(value);
                    // Bad hex makes hexToBytes return null, which leaves object null.
                    if (bytes != null) {
                        ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        // Reads back the bytes putObject wrote. The object's class must still be
                        // loadable, or ClassNotFoundException leads to null.
                        object = objectInputStream.readObject();
                    }
                }
            }
            return object;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * value must be Serializable; otherwise writeObject throws an IOException, which is logged,
     * and nothing is stored.
     */
    public void putObject(String key, Object value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            String str = bytesToHex(bos.toByteArray());
            editor.putString(key, str);
            // Unlike put, this writes synchronously with commit.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }
}
