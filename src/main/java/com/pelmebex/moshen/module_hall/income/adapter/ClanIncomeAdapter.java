/*
 * Binds clan income rows to item_clan_income, and isClan, fixed at construction, decides whether
 * the givers line is shown.
 */
package com.pelmebex.moshen.module_hall.income.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.income.bean.ClanIncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * One hall's row in a clan's income: the hall's avatar and name, its room, gift-bag and ordinary
 * gift income; for a clan also its givers and new givers.
 */
public class ClanIncomeAdapter extends BaseQuickAdapter<ClanIncomeInfo, BaseViewHolder> {

    /**
     * Set once in the constructor: true keeps the givers line visible, and false leaves it gone.
     */
    private final boolean isClan;

    public ClanIncomeAdapter(boolean isClan) {
        super(R.layout.item_clan_income);
        this.isClan = isClan;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanIncomeInfo item) {
        ImageLoader.loadAvatarUrl(item.getHallAvatar(), helper.getView(R.id.iv_avatar));
        // The three incomes go into their format strings as returned. The giver counts are made
        // strings first, e.g. 12 and 3 become "12" and "3" for the givers line.
        helper.setText(R.id.tv_hall_name, item.getHallName())
                .setText(R.id.tv_room_income, mContext.getString(R.string.clan_room_income_part_f, item.getRoomIncome()))
                .setText(R.id.tv_bag_income, mContext.getString(R.string.clan_bag_income_part_f, item.getBagIncome()))
                .setText(R.id.tv_normal_income, mContext.getString(R.string.clan_normal_income_part_f, item.getNormalGiftIncome()))
                .setText(R.id.tv_gift_uv, mContext.getString(R.string.clan_gift_uv_part_f,
                        String.valueOf(item.getGiftUv()), String.valueOf(item.getNewUserSendGiftNum())))
                .setGone(R.id.tv_gift_uv, isClan);
    }
}
