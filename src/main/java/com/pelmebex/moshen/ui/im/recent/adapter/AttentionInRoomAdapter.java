/*
 * Binds AttentionInfo items to item_attention_in_room, cutting the nick with subAndReplaceDot at
 * length 4 and loading the avatar through ImageLoader. The no-argument constructor starts with no
 * data, so the list is supplied later. No click views are registered here.
 */
package com.pelmebex.moshen.ui.im.recent.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * 消息页顶部：正在房间里的关注/粉丝，点击进入其所在房间
 */
public class AttentionInRoomAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    public AttentionInRoomAdapter() {
        super(R.layout.item_attention_in_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        helper.setText(R.id.tv_nick, StringExtensionKt.subAndReplaceDot(item.getNick(), 4));
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
