/*
 * Binds the layout views of BindWithdrawBankCardActivity to its fields by id, and routes clicks on
 * the get-code button and the bind view to its onViewClicked. Each lookup is required, so a
 * missing id or a view of the wrong type throws during construction. unbind nulls the same fields,
 * removes both click listeners, and may run only once.
 */
package com.pelmebex.moshen.ui.withdraw.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public class BindWithdrawBankCardActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private BindWithdrawBankCardActivity target;

    /**
     * Clickable views kept so that unbind can detach the listeners set on them.
     */
    private View btnGetCodeView;
    private View tvBindBankCardView;

    @UiThread
    public BindWithdrawBankCardActivity_ViewBinding(final BindWithdrawBankCardActivity activity, View source) {
        target = activity;

        activity.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardNumber'", TextInputEditText.class);
        activity.etBankCardBindSmsCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_bind_sms_code, "field 'etBankCardBindSmsCode'", TextInputEditText.class);
        // One lookup serves both the field and the click listener, and the description string
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        activity.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        btnGetCodeView = view;
        // The debouncing listener ignores a click that follows another too closely, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_bank_card, "field 'tvBindBankCard' and method 'onViewClicked'");
        activity.tvBindBankCard = Utils.castView(view, R.id.tv_bind_bank_card, "field 'tvBindBankCard'", TextView.class);
        tvBindBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvTipsWithdrawBankCard = Utils.findRequiredViewAsType(source, R.id.tv_tips_withdraw_bank_card, "field 'tvTipsWithdrawBankCard'", TextView.class);
        activity.etBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'etBankCardName'", TextInputEditText.class);
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        activity.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWithdrawBankCardActivity activity = target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.etBankCardNumber = null;
        activity.etBankCardBindSmsCode = null;
        activity.btnGetCode = null;
        activity.tvBindBankCard = null;
        activity.tvTipsWithdrawBankCard = null;
        activity.etBankCardName = null;
        activity.titleBar = null;
        activity.tvCodeTips = null;

        // Clearing the listeners drops the anonymous objects that reference the activity, so these
        // views no longer keep it reachable.
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        tvBindBankCardView.setOnClickListener(null);
        tvBindBankCardView = null;
    }
}
