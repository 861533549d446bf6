/*
 * Binds AttentionInfo items to the item_room_msg_user row: the nick is cut by subAndReplaceDot
 * with length 8, and the avatar is loaded through ImageLoader. The list is passed in at
 * construction. Clicks on rl_item and tv_chat reach whatever item child click listener the owner
 * sets on the adapter.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

/**
 * The followed users in the in-room message panel; the row and its chat button report an item
 * child click.
 */
public class RoomMsgAttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    public RoomMsgAttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.item_room_msg_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        // Both ids are registered, so the owner's handler tells a row tap from a chat-button tap
        // by the clicked view's id.
        helper.setText(R.id.tv_nick, StringExtensionKt.subAndReplaceDot(item.getNick(), 8))
                .addOnClickListener(R.id.rl_item, R.id.tv_chat);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
