/*
 * Adds nothing to AlertDialog.Builder; both constructors forward the context, and optionally a
 * theme resource, to it.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class MessageDialog extends AlertDialog.Builder {

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


}
