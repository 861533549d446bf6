/*
 * The constructor sizes the dialog to match its parent in both directions. init makes a click on
 * the layout's root view dismiss it with state loss allowed.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.view.ViewGroup;

import com.pelmebex.moshen.base.BaseDialog;
import com.pelmebex.moshen.binding.SingleRoomTipDialogBinding;

/**
 * The tip shown once on first entering a single room. It covers the screen and a tap anywhere
 * dismisses it.
 */
public class RootDismissDialog extends BaseDialog<SingleRoomTipDialogBinding> {

    public RootDismissDialog() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void init() {
        getBinding().getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
