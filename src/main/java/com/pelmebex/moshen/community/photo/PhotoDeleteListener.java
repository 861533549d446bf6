/*
 * Carries one image position from the moment the dialog is built to the confirm tap, then hands it
 * to BigPhotoActivity.removeImage.
 */
package com.pelmebex.moshen.community.photo;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * Removes the image at the given position once the user confirms the delete.
 */
class PhotoDeleteListener implements ConfirmDialog.ConfirmDialogListener {

    private final BigPhotoActivity activity;
    /**
     * Fixed at construction, so if the list changes before the tap this still names the old index.
     */
    private final int position;

    PhotoDeleteListener(BigPhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onOk() {
        activity.removeImage(position);
    }
}
