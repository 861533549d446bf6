/*
 * Connects the dialog's seven view fields to views looked up by id in the inflated layout, and
 * resets them on unbind. ButterKnife.bind in ConfirmPaymentDialog creates this object and returns
 * it as the dialog's Unbinder.
 */
package com.pelmebex.moshen.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class ConfirmPaymentDialog_ViewBinding implements Unbinder {
    private ConfirmPaymentDialog target;

    @UiThread
    public ConfirmPaymentDialog_ViewBinding(ConfirmPaymentDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is absent from the layout or the view
        // found has another type, so the layout must contain all seven views.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.ivSelectedBankImg = Utils.findRequiredViewAsType(source, R.id.iv_selected_bank_img, "field 'ivSelectedBankImg'", ImageView.class);
        target.tvSelectedBankName = Utils.findRequiredViewAsType(source, R.id.tv_selected_bank_name, "field 'tvSelectedBankName'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.layoutSelectWay = Utils.findRequiredViewAsType(source, R.id.layout_select_way, "field 'layoutSelectWay'", LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    }

    /**
     * Works once per binding: target is nulled before the fields are reset, so a second call finds
     * it null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfirmPaymentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvAmount = null;
        target.ivSelectedBankImg = null;
        target.tvSelectedBankName = null;
        target.ivSelect = null;
        target.layoutSelectWay = null;
        target.btnPay = null;
    }
}
