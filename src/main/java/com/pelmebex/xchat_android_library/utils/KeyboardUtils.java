/*
 * Hides the soft keyboard for the window that holds the given view; a null context or view does
 * nothing.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view serves only for its window token; flags 0 asks for the keyboard to be
            // hidden unconditionally.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }
}
