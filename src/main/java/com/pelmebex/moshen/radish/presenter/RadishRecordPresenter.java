/*
 * Formats counts for display and fires a wallet refresh on RadishModel; it keeps no state and
 * makes no view calls.
 */
package com.pelmebex.moshen.radish.presenter;

import com.pelmebex.core.radish.RadishModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class RadishRecordPresenter extends BaseMvpPresenter {
    /**
     * Groups thousands, e.g. 1234567 becomes "1,234,567" where the locale groups with commas; if
     * formatting throws, "0" is returned.
     */
    public String formatNumber(long num) {
        String format = "0";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            format = decimalFormat.format(num);
        } catch (Exception e) {
        }
        return format;
    }

    public void refreshWallet() {
        // Subscribed with no callbacks, so neither success nor failure is handled here.
        RadishModel.get().updateRadishWallet().subscribe();
    }
}
