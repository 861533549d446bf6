/*
 * Binds half-hour room ranking rows. convert forwards only type 2 items to the row binder and
 * leaves type 3 and any other type unbound. The row binder reads a half-hour rank record from the
 * item and fills in the formatted total, the icon for its sequence number, the room title, the
 * avatar and the ID.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.bean.RoomRankHalfHourRankInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.RankUtils;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * 半小时排行榜
 */

public class RoomRankHalfHourListAdapter extends BaseMultiItemQuickAdapter<RoomRankMultiItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, RoomRankMultiItem item) {

        if (item == null) {
            return;
        }
        if (item.getItemType() == 2) {
            bindHalfHourItem(helper, item);
        } else if (item.getItemType() == 3) {

        } else {

        }
    }

    protected RoomRankHalfHourListAdapter() {
        super(null);

    }


    private void bindHalfHourItem(BaseViewHolder helper, RoomRankMultiItem item) {
        // A null item or null data returns early, leaving the recycled row's previous contents in
        // place.
        if (item == null) {
            return;
        }
        RoomRankHalfHourRankInfo data = (RoomRankHalfHourRankInfo) item.getData();
        if (data == null) {
            return;
        }
        ((TextView) helper.getView(R.id.tv_room_rank_value)).setText(RankUtils.formatCount(data.getTotalNum()));
        int iconResId = RankUtils.getRankIconRes(data.getSeqNo());
        // A result of 0 means there is no icon for this seqNo. In that case the iv_number image is
        // cleared.
        if (iconResId != 0) {
            helper.setImageResource(R.id.iv_number, iconResId);
        } else {
            // Clearing matters because holders are reused; without it, a rank with no icon would
            // keep an earlier row's image.
            helper.setImageDrawable(R.id.iv_number, null);
        }
        helper.setText(R.id.tv_room_rank_title, data.getRoomTitle());
        CircleImageView avatarImg = helper.getView(R.id.iv_room_rank_avatar);
        ImageLoader.loadAvatarMode(mContext, data.getAvatar(), avatarImg, true);
        helper.setText(R.id.tv_room_rank_id, "ID:" + data.getErbanNo());
    }
}
