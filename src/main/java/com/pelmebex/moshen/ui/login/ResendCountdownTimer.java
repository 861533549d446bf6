package com.pelmebex.moshen.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down after a verification code was sent: the button is disabled and shows the seconds
 * left, then reads "重新获取" and can be pressed again.
 */
public class ResendCountdownTimer extends CountDownTimer {
    private final TextView button;

    public ResendCountdownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
