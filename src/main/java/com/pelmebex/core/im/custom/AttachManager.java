/*
 * Keeps a static registry from an integer key to an attachment class and builds new attachments
 * from it, stamping the key as first and the caller's value as second.
 */
package com.pelmebex.core.im.custom;

import android.util.SparseArray;

import com.pelmebex.core.im.custom.bean.CustomAttachment;

public class AttachManager {

    public static SparseArray<Class<? extends CustomAttachment>> array = new SparseArray<>();

    /**
     * Registering the same key again replaces the earlier class.
     */
    public static void register(int key, Class<? extends CustomAttachment> mClass) {
        array.put(key, mClass);
    }

    /**
     * Returns null when the key is unregistered or the class cannot be created through a
     * no-argument constructor.
     */
    public static CustomAttachment getCustomAttachment(int key, int second) {
        if (array.get(key) == null) return null;
        try {
            CustomAttachment customAttachment = array.get(key).newInstance();
            customAttachment.setFirst(key);
            customAttachment.setSecond(second);
            return customAttachment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
