/*
 * Abstract base for user-profile tab lists with three item types: 0 an empty layout, 1 a divider
 * and 2 a title with a count in parentheses. Only type 2 gets data bound here. Subclasses can add
 * more types and override convert or bindTitle.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.GiftTitleInfo;
import com.pelmebex.core.bean.UserInfoItem;
import com.pelmebex.moshen.R;

import java.util.List;

public abstract class UserTabBaseAdapter extends BaseMultiItemQuickAdapter<UserInfoItem, BaseViewHolder> {

    public UserTabBaseAdapter(Context context, List<UserInfoItem> data) {
        super(data);
        // Set directly because super(data) is given no context.
        mContext = context;
        addItemType(0, R.layout.layout_none);
        addItemType(1, R.layout.layout_gift_div);
        addItemType(2, R.layout.layout_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserInfoItem giftWallInfo) {
        if (giftWallInfo == null) {
            return;
        }
        // Types 0 and 1 use fixed layouts and need no binding.
        switch (giftWallInfo.getItemType()) {
            case 2:
                bindTitle(baseViewHolder, giftWallInfo);
        }
    }

    public void bindTitle(BaseViewHolder helper, UserInfoItem item) {
        // A type 2 item's data must be a GiftTitleInfo. Null data shows empty text and "(0)";
        // otherwise e.g. a num of 5 shows "(5)".
        GiftTitleInfo giftTitleInfo = (GiftTitleInfo) item.getData();
        if (giftTitleInfo == null) {
            helper.setText(R.id.tv_title_text, "");
            helper.setText(R.id.tv_title_number, "(0)");
        } else {
            helper.setText(R.id.tv_title_text, giftTitleInfo.getTitle());
            helper.setText(R.id.tv_title_number, "(" + giftTitleInfo.getNum() + ")");
        }
    }
}
