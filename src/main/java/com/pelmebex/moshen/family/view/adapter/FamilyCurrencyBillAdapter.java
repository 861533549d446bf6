/*
 * Shows a family currency ledger as one list that mixes date dividers, transaction records and an
 * empty placeholder, with each VMBillItemInfo choosing its layout by item type. convert switches
 * on that type and casts the wrapped data to BillDateDivInfo or TransactionRecordInfo; empty rows
 * get no binding. Date rows are also reported as sticky headers through StickyHeaders. A click on
 * a date is forwarded to the DateClickListener. That listener can be set at any time, since it is
 * read only when the click happens.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.pelmebex.core.family.bean.BillDateDivInfo;
import com.pelmebex.core.family.bean.TransactionRecordInfo;
import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyCurrencyBillAdapter extends BaseMultiItemQuickAdapter<VMBillItemInfo, BaseViewHolder> implements StickyHeaders {

    private Context context;
    /**
     * Optional; while it is null, tapping a date does nothing.
     */
    private DateClickListener dateClickListener;

    public FamilyCurrencyBillAdapter(Context context, @Nullable List<VMBillItemInfo> data) {
        super(data);
        this.context = context;

        // 1: 日期分隔, 2: 交易记录, 3: 空
        addItemType(VMBillItemInfo.TYPE_DATE, R.layout.item_family_currency_bill_date);
        // The base adapter inflates each row from this type-to-layout mapping.
        addItemType(VMBillItemInfo.TYPE_RECORD, R.layout.item_family_currency_transaction_record);
        addItemType(VMBillItemInfo.TYPE_EMPTY, R.layout.item_family_currency_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, VMBillItemInfo item) {
        // TYPE_EMPTY and any other type fall through with nothing bound, so those rows show only
        // their layout's static content.
        switch (item.getItemType()) {
            case VMBillItemInfo.TYPE_DATE:
                // The cast assumes date items wrap a BillDateDivInfo; any other data would throw
                // ClassCastException here.
                BillDateDivInfo billDateDivInfo = (BillDateDivInfo) item.getData();
                bindDateItem(helper, billDateDivInfo);
                break;
            case VMBillItemInfo.TYPE_RECORD:
                TransactionRecordInfo transactionRecordInfo = (TransactionRecordInfo) item.getData();
                bindTransactionItem(helper, transactionRecordInfo);
                break;
        }
    }

    private void bindDateItem(BaseViewHolder helper, BillDateDivInfo item) {
        if (item == null) return;
        String moneyName = item.getMoneyName();
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvSummary = helper.getView(R.id.tv_summary);

        tvDate.setText(item.getDate());
        // The summary format takes four values in this order: expense, unit name, income, unit
        // name. Both amounts go through NumberFormatUtil first.
        tvSummary.setText(String.format(context.getResources().getString(R.string.family_currency_bill_summary),
                NumberFormatUtil.format(item.getExpend()), moneyName, NumberFormatUtil.format(item.getIncome()), moneyName));

        // A fresh listener is attached on each bind, and it reads dateClickListener only when
        // tapped.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateClickListener != null) {
                    dateClickListener.onDateClick();
                }
            }
        });
    }

    private void bindTransactionItem(BaseViewHolder helper, TransactionRecordInfo item) {
        if (item == null) return;
        ImageView civImg = (CircleImageView) helper.getView(R.id.civ_img);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvFrom = helper.getView(R.id.tv_from);
        TextView tvData = helper.getView(R.id.tv_data);
        TextView tvTime = helper.getView(R.id.tv_time);
        // dontAnimate skips Glide's transition, so the avatar on a recycled row swaps in directly.
        GlideApp.with(context)
                .load(item.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(civImg);
        civImg.setOnClickListener(new View.OnClickListener() {// 点击图片
            @Override
            public void onClick(View v) {
                // The listener captures this row's item; a uid of 0 or below opens no user card.
                if (item.getUid() > 0) {
                    UserInfoDialog.showUserCard(context, item.getUid());
                }
            }
        });
        tvDesc.setText(item.getTitle());
        tvFrom.setText(item.getDesc());
        // The formatted amount is followed directly by the unit name, with no separator.
        tvData.setText(NumberFormatUtil.format(item.getData()) + item.getMoneyName());
        // Zero and positive amounts use appColor; negative amounts use color_333333.
        if (item.getData() >= 0) {
            tvData.setTextColor(context.getResources().getColor(R.color.appColor));
        } else {
            tvData.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        tvTime.setText(item.getDate());
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only date-divider positions are reported as sticky, so each date stays pinned until the
        // next divider scrolls up.
        return getItemViewType(position) == VMBillItemInfo.TYPE_DATE;
    }

    public void setDateClickListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    /**
     * The callback takes no arguments, so the receiver cannot tell which date row was tapped.
     */
    public interface DateClickListener {
        void onDateClick();
    }
}
