/*
 * A dialog where a family member types a family-currency amount to contribute. It shows the
 * currency name and total balance taken from a FamilyMoneyManagementInfo. Views are built in
 * onCreate from info, so the dialog needs the constructor that takes a FamilyMoneyManagementInfo.
 * A TextWatcher reshapes the input as it is typed. The OK button checks the amount and passes it
 * to the ContributionListener. Neither button closes the dialog; closing is left to the listener.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class FamilyCurrencyDialog extends Dialog {

    private TextView titleView;
    private TextView balanceTipView;
    private TextView balanceView;
    private TextView memberNameView;
    private EditText inputView;
    private TextView currencyNameView;
    private TextView cancelView;
    private TextView okView;
    /**
     * Optional. When it is null, both buttons only hide the soft keyboard.
     */
    private ContributionListener listener;

    private FamilyMoneyManagementInfo info;

    public FamilyCurrencyDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
    }

    public FamilyCurrencyDialog(Context context, FamilyMoneyManagementInfo info) {
        this(context);
        this.info = info;
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_family_currency_contribution);
        titleView = findViewById(R.id.tv_title);
        balanceTipView = findViewById(R.id.tv_family_currency_balance_tip);
        balanceView = findViewById(R.id.tv_family_currency_balance_value);
        memberNameView = findViewById(R.id.tv_member_name);
        inputView = findViewById(R.id.et_input);
        currencyNameView = findViewById(R.id.tv_currency_name);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        titleView.setText(String.format(getContext().getResources().getString(R.string.family_currency_contribution), info.getMoneyName()));
        balanceTipView.setText(String.format(getContext().getResources().getString(R.string.family_currency_contribution_balance_tip), info.getMoneyName()));
        // The balance line fills a format resource with the total amount, formatted by
        // NumberFormatUtil, followed by the currency name.
        balanceView.setText(String.format(getContext().getResources().getString(R.string.family_currency_count), NumberFormatUtil.format(info.getTotalAmount()), info.getMoneyName()));
        currencyNameView.setText(info.getMoneyName());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputView);
                if (listener != null) listener.onCancel(FamilyCurrencyDialog.this);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputView);
                String valueString = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(valueString)) {
                    ToastUtils.showTip("请输入正确的金额");
                    return;
                }
                // The minimum is the float literal 0.01f, which is slightly below the double 0.01.
                // So an input of 0.01 passes, while 0.009 or 0 shows the minimum tip.
                double value = Double.valueOf(valueString);
                if (value < 0.01f) {
                    ToastUtils.showTip("最低操作家族币不少于 0.01");
                    return;
                }
                // The listener receives this dialog so it can dismiss it. Without a listener, a
                // valid amount is simply dropped.
                if (listener != null) {
                    listener.onConfirm(FamilyCurrencyDialog.this, value);
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Characters after the dot are length minus dot index minus one. For "12.345"
                    // that is 6-2-1=3, which is more than 2. So the text is cut to dot index plus
                    // 3 and becomes "12.34", with the cursor moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires this watcher again. The shortened text has two decimals,
                        // so the nested call does not cut it again.
                        inputView.setText(s);
                        inputView.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed string. A lone "." therefore becomes
                // "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputView.setText(s);
                    inputView.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is cut back to "0" with the
                // cursor at 1, while "0.5" is kept. This check sees s after any change made above.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputView.setText(s.subSequence(0, 1));
                        inputView.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListener(ContributionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here rather than in the constructor. This way info from the second
        // constructor is already set when the views read it.
        initView();
    }

    public interface ContributionListener {
        /**
         * Receives the dialog and the parsed amount, which has already passed the empty-input and
         * minimum checks.
         */
        void onConfirm(DialogInterface dialog, double number);

        void onCancel(DialogInterface dialog);
    }
}
