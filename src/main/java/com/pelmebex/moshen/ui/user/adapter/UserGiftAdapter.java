/*
 * Binds a user's gift wall. Type 5 rows show one gift, and type 6 rows use the empty layout, which
 * needs no binding beyond the base class. The detailStyle flag, set at construction, decides how
 * much of each gift is shown.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.UserInfoItem;
import com.pelmebex.core.user.bean.GiftWallInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class UserGiftAdapter extends UserTabBaseAdapter {

    private final boolean detailStyle;

    public UserGiftAdapter(Context context, List<UserInfoItem> data, boolean detailStyle) {
        super(context, data);
        addItemType(5, R.layout.list_item_gift_wall_info);
        addItemType(6, R.layout.layout_gift_empty);

        this.detailStyle = detailStyle;
    }

    /**
     * In detail style the name and price are visible and the count badge uses the details
     * background. Otherwise both are hidden and the plain badge is used. A received count of 3
     * reads x3.
     */
    private void convertGift(BaseViewHolder helper, UserInfoItem item) {
        GiftWallInfo data = (GiftWallInfo) item.getData();
        if (data == null) {
            return;
        }
        helper.setText(R.id.gift_name, data.getGiftName())
                .setGone(R.id.gift_name, detailStyle)
                .setText(R.id.gift_num, "x" + data.getReciveCount())
                .setBackgroundRes(R.id.gift_num, detailStyle ? R.drawable.bg_user_gift_item_details : R.drawable.bg_user_gift_item)
                .setText(R.id.gift_price, data.getGiftPrice() + "")
                .setGone(R.id.gift_price, detailStyle);
        ImageView giftImg = helper.itemView.findViewById(R.id.gift_img);
        ImageLoader.loadOriginal(mContext, data.getPicUrl(), giftImg);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        if (item.getItemType() == 5) {
            convertGift(helper, item);
        }
    }

}
