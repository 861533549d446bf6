/*
 * Bridges the confirm dialog's OK button to the home menu's listener.
 */
package com.pelmebex.moshen.family.view.activity;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.family.dialog.FamilyMenuDialog;

/**
 * Leaves the family once the user confirms the exit warning of the home menu.
 */
class FamilyHomeConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    private final FamilyMenuDialog.OnMenuActionListener menuListener;

    FamilyHomeConfirmListener(FamilyMenuDialog.OnMenuActionListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onOk() {
        // Only OK is handled here; the leave itself happens in onExitConfirmed.
        menuListener.onExitConfirmed();
    }
}
