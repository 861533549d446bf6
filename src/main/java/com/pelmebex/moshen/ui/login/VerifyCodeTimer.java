/*
 * Swaps two views instead of relabeling one: secondView is visible only while ticking and
 * getCodeView only after onFinish. The caller supplies both views with the total time and
 * interval, then calls start().
 */
package com.pelmebex.moshen.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * The code screens' resend countdown: the seconds left show in secondView while the get-code button is hidden;
 * at the end the seconds hide and the button comes back to resend.
 */
public class VerifyCodeTimer extends CountDownTimer {
    private final TextView secondView;
    private final TextView getCodeView;

    public VerifyCodeTimer(TextView secondView, TextView getCodeView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.secondView = secondView;
        this.getCodeView = getCodeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        getCodeView.setVisibility(View.GONE);
        secondView.setVisibility(View.VISIBLE);
        // Whole seconds rounded down, e.g. 45,500 ms left shows "45s".
        secondView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        secondView.setVisibility(View.GONE);
        getCodeView.setVisibility(View.VISIBLE);
        // The resend label is set only here, so before the first countdown ends the button keeps
        // the text from its layout.
        getCodeView.setText("重新获取");
    }
}
