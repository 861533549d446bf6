/*
 * Final holder for static dialog helpers; its single method accepts an OkCancelDialog listener.
 */
package com.pelmebex.moshen.ui.widget.dialog;

public final class DialogUtils {

    public static void showOkCancel(OkCancelDialog.OkCancelListener listener){

    }
}
