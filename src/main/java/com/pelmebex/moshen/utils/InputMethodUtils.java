/*
 * Clears view references that the system input method manager keeps in private fields, on API 19
 * to 23 only, so that views of a finished context can be collected.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {
    /**
     * 消除android输入法的内存泄漏（API 19~23）
     * <p>
     * Android输入框引起的内存泄漏。主要是InputMethodManager持有View的引用导致的。
     * 这里通过反射将InputMethodManager内部持有的、属于该context的View引用置空。
     */
    public static void fixInputMethodLeak(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.M /*23*/) {
            return;
        }

        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Private field names read by reflection. A name that is missing on a device throws inside
        // the try, and that name is skipped.
        String[] arr = new String[]{
                "mCurRootView",
                "mServedView",
                "mNextServedView",
        };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // Null fields and non-view values are skipped. A field holding a view of another
                // context ends the method, so later names in the list are not checked.
                if ((obj_get != null) && (obj_get instanceof View)) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        return;
                    }
                }
            } catch (Throwable t) {
                // Any reflection failure is only logged, and the loop moves on to the next name.
                t.printStackTrace();
            }
        }
    }

}
