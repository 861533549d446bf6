/*
 * Keeps the construction context in a field for subclasses; this class applies no layout or window
 * settings of its own.
 */
package com.pelmebex.moshen.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A plain centred dialog; the subclass sets its content and window in onCreate.
 */
public class BaseSdDialog extends AppCompatDialog {

    /**
     * The context the dialog was made with (the owning activity).
     */
    protected Context context;

    public BaseSdDialog(Context context) {
        super(context);
        this.context = context;
    }
}
