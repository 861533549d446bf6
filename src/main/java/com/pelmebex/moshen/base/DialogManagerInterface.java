/*
 * Contract for views that expose a ConfirmDialog as their dialog manager.
 */
package com.pelmebex.moshen.base;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

public interface DialogManagerInterface {
    /**
     * The photo activity uses this for its loading, dismiss and menu dialogs.
     */
    public ConfirmDialog getDialogManager();
}
