/*
 * Writes to one view on each tick and once at the end; the caller creates it with the total time
 * and the tick interval, then calls start().
 */
package com.pelmebex.moshen.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Drives a "get code" button while a sent code is fresh: the button is disabled and shows the seconds left,
 * then is enabled again to resend.
 */
public class ResendCountdownTimer extends CountDownTimer {
    private final TextView button;

    public ResendCountdownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is locked on every tick rather than in the constructor, so nothing changes on
        // it until start() has run.
        button.setEnabled(false);
        button.setClickable(false);
        // Seconds are rounded down by integer division: 59,999 ms left shows 59.
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setClickable(true);
        button.setText("重新获取");
    }
}
