/*
 * AppCompatDialog base built with a caller-supplied theme; subclasses get showToast, which passes
 * text straight to ToastUtils.show.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class BaseDialog2 extends AppCompatDialog {

    public BaseDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void showToast(String text){
        ToastUtils.show(text);
    }

}
