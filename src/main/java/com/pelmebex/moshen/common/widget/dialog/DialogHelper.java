/*
 * Every method takes a ConfirmDialog.OnOkListener and has an empty body, so any call, with a null
 * listener or not, returns at once without touching it. The private constructor leaves only these
 * static calls.
 */
package com.pelmebex.moshen.common.widget.dialog;

/**
 * What a dialog listener does by default on cancel: nothing, as ConfirmDialog's listeners'
 * default onCancel.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void onCancel(ConfirmDialog.OnOkListener listener) {
    }

    public static void defaultOnCancel(ConfirmDialog.OnOkListener listener) {
    }

    public static void handleCancel(ConfirmDialog.OnOkListener listener) {
    }

    public static void dismiss(ConfirmDialog.OnOkListener listener) {
    }

    public static void dismissDialog(ConfirmDialog.OnOkListener listener) {
    }
}
