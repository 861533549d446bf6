/*
 * Uses the same row and binding as the attention list, but for UserInfo items and with no list
 * given at construction, so data is supplied later through the base adapter. mContext is set from
 * the constructor argument, and convert passes it to ImageLoader.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * The friends in the in-room message panel; the row and its chat button report an item child
 * click.
 */
public class RoomMsgFriendListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public RoomMsgFriendListAdapter(Context context) {
        super(R.layout.item_room_msg_user);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // The nick is cut by subAndReplaceDot with length 8, matching RoomMsgAttentionListAdapter.
        helper.setText(R.id.tv_nick, StringExtensionKt.subAndReplaceDot(item.getNick(), 8))
                .addOnClickListener(R.id.rl_item, R.id.tv_chat);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
