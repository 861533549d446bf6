/*
 * Keyboard helpers built on InputMethodManager and KeyboardUtils. The two-argument show methods
 * focus the view and ask to show input for it. showKeyboard(Context) toggles the keyboard for
 * whatever has focus. hideKeyboard prefers an activity's focused view and falls back to a toggle.
 * The three view-based hide methods are the same single delegation.
 */
package com.pelmebex.moshen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelmebex.xchat_android_library.utils.KeyboardUtils;

/**
 * Shows and hides the soft keyboard for dialogs and input screens. Without a view, the keyboard
 * is toggled for the activity's focused view.
 */
public class DialogUtils {

    private static InputMethodManager imm(Context context) {
        // A null context yields null, and every caller checks for null before use.
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            // Focus is requested first because showSoftInput acts on the view that has input
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    /**
     * Shows the keyboard for whatever view takes input focus.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = imm(context);
        if (imm != null) {
            // Toggling flips the current state, so calling this while the keyboard is up can hide
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                // When the activity has a focused view, the keyboard is hidden through it and the
                // toggle below is skipped.
                KeyboardUtils.hideSoftInput(context, focus);
                return;
            }
        }
        InputMethodManager imm = imm(context);
        if (imm != null) {
            // HIDE_IMPLICIT_ONLY limits the toggle to hiding a keyboard that was shown implicitly.
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }

    public static void hideKeyboardFromView(Context context, View view) {
        KeyboardUtils.hideSoftInput(context, view);
    }
}
