/*
 * Forwards the two buttons of a confirm dialog. The activity, sign info and list position are
 * fixed at construction, so OK starts a replenish for exactly that entry on the activity, and
 * cancel is handed to DialogHelper.handleCancel together with this listener.
 */
package com.pelmebex.moshen.radish.signin;

import com.pelmebex.core.radish.signin.bean.ReplenishSignInfo;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

public final class ReplenishConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public final SignInActivity activity;
    public final ReplenishSignInfo replenishSignInfo;
    public final int position;

    public ReplenishConfirmListener(SignInActivity activity, ReplenishSignInfo replenishSignInfo, int position) {
        this.activity = activity;
        this.replenishSignInfo = replenishSignInfo;
        this.position = position;
    }

    @Override
    public final void onOk() {
        activity.startReplenish(replenishSignInfo, position);
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

}
