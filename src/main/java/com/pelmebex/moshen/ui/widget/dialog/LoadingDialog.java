/*
 * Loading dialog that shows an animated image with a tip message and cannot be dismissed by back
 * press or outside touch. The constructor stores the message. onCreate inflates the layout, starts
 * the image's frame animation and shows the message, and onStart removes the background dim.
 * showLoading shows the dialog and returns the same instance for chaining.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.moshen.R;

public class LoadingDialog extends BaseDialog2 {

    private TextView tipView;
    private String message = "加载中...";

    private ImageView loadingView;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.message = message;
        init();
    }

    private void init() {

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog showLoading() {
        super.show();
        return this;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_progress_dialog);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // The cast needs the iv_loading image in the layout to hold an AnimationDrawable; any
        // other drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setText(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.dimAmount = 0f;
            win.setAttributes(lp);
        }
    }
}
