/*
 * Shows a modal form for moving family currency to one member, built and wired entirely in the
 * constructor, so both the family and the member must be non-null when it is created. The title,
 * balance label, balance value and unit all use the family's money name. The OK button validates
 * the input and hands the parsed amount to an OnTransferListener set afterwards. The dialog never
 * dismisses itself, so the listener closes it through the DialogInterface it receives. A
 * TextWatcher keeps the input to at most two decimals and normalises a bare dot and leading zeros.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class CurrencyTransferDialog extends Dialog {

    private TextView titleView;
    private TextView balanceTipView;
    private TextView balanceValueView;
    private TextView memberNameView;
    private EditText inputEdit;
    private TextView currencyNameView;
    private TextView cancelView;
    private TextView okView;

    private FamilyInfo familyInfo;
    private FamilyMemberInfo memberInfo;

    /**
     * Until setListener is called this is null, and both buttons then only hide the keyboard (OK
     * still shows its validation toasts).
     */
    private OnTransferListener listener;

    public CurrencyTransferDialog(@NonNull Context context, FamilyInfo familyInfo, FamilyMemberInfo memberInfo) {
        super(context, R.style.easy_dialog_style);
        this.familyInfo = familyInfo;
        this.memberInfo = memberInfo;
        initView();
    }

    private void initView() {
        // Back presses and outside taps are both disabled, so the cancel button forwarding to the
        // listener is the only built-in way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_family_currency_transfer);

        titleView = findViewById(R.id.tv_title);
        balanceTipView = findViewById(R.id.tv_family_currency_balance_tip);
        balanceValueView = findViewById(R.id.tv_family_currency_balance_value);
        memberNameView = findViewById(R.id.tv_member_name);
        inputEdit = findViewById(R.id.et_input);
        currencyNameView = findViewById(R.id.tv_currency_name);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);

        titleView.setText(String.format(getContext().getResources().getString(R.string.family_currency_transfer)
                , familyInfo.getMoneyName()));
        balanceTipView.setText(String.format(getContext().getResources().getString(R.string.family_currency_transfer_label1)
                , familyInfo.getMoneyName()));
        // The balance line takes two arguments: the family money formatted by NumberFormatUtil,
        // then the money name as the unit.
        balanceValueView.setText(String.format(getContext().getResources().getString(R.string.family_currency_count)
                , NumberFormatUtil.format(familyInfo.getFamilyMoney()), familyInfo.getMoneyName()));
        memberNameView.setText(memberInfo.getName());
        currencyNameView.setText(familyInfo.getMoneyName());


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputEdit);
                if (listener != null) {
                    listener.onCancel(CurrencyTransferDialog.this);
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getContext(), inputEdit);
                // Transfers to the logged-in user are refused with a toast; this check runs before
                // the amount is read.
                if (memberInfo.getUid() == AuthModel.get().getCurrentUid()) {
                    ToastUtils.show("不可以给自己转让哦~");
                    return;
                }
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的金额");
                    return;
                }
                // The text is trimmed before parsing, and the watcher has already cut it to two
                // decimals, so for example "12.5" gives 12.5.
                double amount = Double.valueOf(inputEdit.getText().toString().trim());
                // 0.01f widened to double is just under 0.01, so an input of exactly 0.01 passes
                // while 0 or 0.00 is rejected with a toast.
                if (amount < 0.01f) {
                    ToastUtils.show("最低操作家族币不少于 0.01");
                    return;
                }
                if (listener != null) {
                    listener.onTransfer(CurrencyTransferDialog.this, memberInfo, amount);
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two decimals: for "3.456" the dot is at index 1 and 5 - 1 - 1
                // = 3 > 2, so the text becomes "3.45" with the cursor at the end. setText runs the
                // watcher again, but the second pass finds nothing to change.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        inputEdit.setText(s);
                        inputEdit.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputEdit.setText(s);
                    inputEdit.setSelection(2);
                }

                // When the text starts with 0 and has more characters, a second character other
                // than a dot collapses the text to "0". So "05" becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputEdit.setText(s.subSequence(0, 1));
                        inputEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListener(OnTransferListener listener) {
        this.listener = listener;
    }

    /**
     * onTransfer fires only after every check passes, with an amount of at least 0.01 and no more
     * than two decimals.
     */
    public interface OnTransferListener {
        void onTransfer(DialogInterface di, FamilyMemberInfo memberInfo, double amount);
        void onCancel(DialogInterface di);
    }
}
