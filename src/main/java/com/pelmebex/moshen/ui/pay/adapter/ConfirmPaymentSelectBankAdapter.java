/*
 * Fills each row of the card popup list with the card's logo and a label of its name followed by
 * the last four characters of its number in parentheses.
 */
package com.pelmebex.moshen.ui.pay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bank_card.bean.BankCardBean;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class ConfirmPaymentSelectBankAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {
    public ConfirmPaymentSelectBankAdapter(int layoutResId, @Nullable List<BankCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        // A null entry leaves the row's views exactly as they were.
        if (item == null) {
            return;
        }

        ImageView ivBankImage = helper.getView(R.id.iv_bank_image);
        ImageLoader.loadOriginal(mContext, item.getBankLogo(), ivBankImage);

        TextView tvBankName = helper.getView(R.id.tv_bank_name);
        // Uses the same label rule as the dialog's selected-card text: name B with number 98761234
        // gives B(1234), and a number shorter than four characters gives B().
        String lastNumber = "";
        String bankCardNo = item.getBankCardNo();
        if (TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 4) {
            lastNumber = "";
        } else {
            lastNumber = bankCardNo.substring(bankCardNo.length() - 4);
        }

        String bankNameStr = "";
        if (!TextUtils.isEmpty(item.getBankName())) {
            bankNameStr = item.getBankName();
        }

        tvBankName.setText(String.format("%s(%s)", bankNameStr, lastNumber));
    }
}
