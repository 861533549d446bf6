/*
 * Static use only: the private constructor blocks instances, and defaultOnCancel has an empty
 * body, so it never calls its listener.
 */
package com.pelmebex.moshen.common.widget.dialog;

/**
 * What a dialog listener does by default on cancel: nothing, as ConfirmDialog's listeners'
 * default onCancel.
 */
public final class ChoiceDialogHelper {
    private ChoiceDialogHelper() {
    }

    public static void defaultOnCancel(ConfirmDialog.OnOkListener listener) {
    }
}
