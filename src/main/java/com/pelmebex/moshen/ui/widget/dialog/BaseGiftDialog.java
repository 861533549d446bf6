/*
 * Holds the gift data and a type marker that the server-wide gift dialogs read and set in their
 * own code.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;

import com.pelmebex.core.noble.AllServiceGiftProtocol;

public class BaseGiftDialog extends BaseDialog2 {

    protected AllServiceGiftProtocol.DataBean gift;
    protected int type = 1;

    public BaseGiftDialog(Context context, int themeResId, AllServiceGiftProtocol.DataBean gift) {
        super(context, themeResId);
        this.gift = gift;
    }
}
