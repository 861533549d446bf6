/*
 * Binds gift-wall entries into list rows. For rows of view type 1 it shows the received count as
 * "x" plus the number and loads the gift picture with a placeholder. Null items and rows of any
 * other type are left untouched.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

public class GiftAdapter extends BaseMultiItemQuickAdapter<UserDetailInfo.DataBean.UserGiftWallBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, UserDetailInfo.DataBean.UserGiftWallBean item) {
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                // A received count of 3 is shown as x3.
                helper.setText(R.id.tv_title, "x" + item.getReciveCount());
                ImageView iv_icon = helper.getView(R.id.iv_icon);

                ImageLoader.loadCoverPlaceholder(mContext, item.getPicUrl(), iv_icon);
                break;
        }

    }

    protected GiftAdapter() {
        super(null);
    }
}
