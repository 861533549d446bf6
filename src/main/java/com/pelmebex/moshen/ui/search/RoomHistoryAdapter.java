/*
 * Fills each item_room_history row from a RoomHistoryInfo with the room cover, title and live
 * indicator. Taps on the row container go to the adapter's child-click listener.
 */
package com.pelmebex.moshen.ui.search;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.List;

/**
 * 房间历史记录适配器
 */
public class RoomHistoryAdapter extends BaseQuickAdapter<RoomHistoryInfo, BaseViewHolder> {
    /**
     * Used on every bind for the dip-to-pixel border conversion and the appColor lookup.
     */
    private Context context;

    public RoomHistoryAdapter(@Nullable List<RoomHistoryInfo> data, Context context) {
        super(R.layout.item_room_history, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomHistoryInfo item) {
        // A null item skips binding, so the reused row keeps whatever it showed before.
        if (item == null) return;
        
        // 加载房间封面
        CircleImageView civRoomAvatar = helper.getView(R.id.civ_room_avatar);
        ImageLoader.loadCoverDefault(civRoomAvatar, item.getAvatar());
        // Border width is 1.0 converted by UIUtil.dip2px with the context, and the colour is appColor;
        // both are set on every bind.
        civRoomAvatar.setBorderWidth(UIUtil.dip2px(context, 1.0));
        civRoomAvatar.setBorderColor(context.getResources().getColor(R.color.appColor));
        
        // 设置直播间名称
        helper.setText(R.id.tv_room_name, item.getTitle());
        
        // 设置直播状态
        helper.setGone(R.id.iv_living, item.isValid());
        
        // 添加点击事件
        helper.addOnClickListener(R.id.container_item_room_history);
    }
}
