/*
 * Connects a confirm dialog to HomePartyFragment. Confirming passes the stored Single to the
 * owner's showObservableToast, and cancelling is handed to DialogHelper.onCancel with this
 * listener.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

import io.reactivex.Single;

public final class InviteConfirmListener implements ConfirmDialog.ConfirmDialogListener {

        public final HomePartyFragment owner;

        /**
         * Passed on unchanged when the user confirms.
         */
        public final Single observable;


        public InviteConfirmListener(HomePartyFragment owner, Single observable) {
            this.owner = owner;
            this.observable = observable;
        }


        @Override
        public void onCancel() {
            DialogHelper.onCancel(this);
        }


        @Override
        public final void onOk() {
            owner.showObservableToast(observable);
        }


}
