/*
 * Binds followed users into checkable rows with nickname, checkbox and avatar, leaving the
 * selection to whoever listens for clicks on the row.
 */
package com.pelmebex.moshen.public_chat_hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.public_chat_hall.bean.AttentionItem;

import java.util.List;

/**
 * 公聊大厅 @好友 页的关注列表：头像、昵称和勾选框，点击整行（container）交给 OnItemChildClickListener
 */
public class PublicChatHallAttentionListAdapter extends BaseQuickAdapter<AttentionItem, BaseViewHolder> {

    public PublicChatHallAttentionListAdapter(List<AttentionItem> data) {
        super(R.layout.item_public_chat_hall_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItem item) {
        // The checkbox only mirrors item.isSelected; addOnClickListener sends clicks on container
        // to the item-child listener, which has to flip the flag and rebind the row for the box to
        // change.
        helper.setText(R.id.tv_userName, item.getAttentionInfo().getNick())
                .setChecked(R.id.cb_attention, item.isSelected())
                .addOnClickListener(R.id.container);
        ImageLoader.loadAvatar(mContext, item.getAttentionInfo().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
