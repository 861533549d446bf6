/*
 * Binds hall member income rows to item_hall_income and registers the detail button as a child
 * click. The host's item child click listener then learns which row's detail was tapped.
 */
package com.pelmebex.moshen.module_hall.income.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.income.bean.IncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

/**
 * A hall member's income row: rank, avatar, nick, ID and diamonds received; the detail button opens
 * the member's gift detail (an item child click).
 */
public class IncomeAdapter extends BaseQuickAdapter<IncomeInfo, BaseViewHolder> {

    private final Context context;

    public IncomeAdapter(Context context, @Nullable List<IncomeInfo> data) {
        super(R.layout.item_hall_income, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeInfo item) {
        ImageLoader.loadAvatarUrl(item.getAvatar(), helper.getView(R.id.iv_avatar));
        // A null rank shows as empty text. The income is the diamond count with the unit string
        // appended, and tv_detail is registered for child clicks.
        helper.setText(R.id.tv_rank, item.getRowNum() == null ? "" : item.getRowNum())
                .setText(R.id.tv_nick, item.getNick())
                .setText(R.id.tv_erban_no, "ID:" + item.getErbanNo())
                .setText(R.id.tv_income, item.getTotalGoldNum() + context.getString(R.string.hall_income_unit_part_f))
                .addOnClickListener(R.id.tv_detail);
    }
}
