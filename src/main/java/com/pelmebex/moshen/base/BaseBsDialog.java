/*
 * Sets the layout from getDialogLayout in onCreate, after BottomSheetDialog's own setup, and then
 * calls init(), so init() can already find the layout's views.
 */
package com.pelmebex.moshen.base;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog whose content is the subclass's layout; init() runs once the content is
 * set.
 */
public abstract class BaseBsDialog extends BottomSheetDialog {

    public BaseBsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getDialogLayout());
        init();
    }

    protected abstract int getDialogLayout();

    protected abstract void init();
}
