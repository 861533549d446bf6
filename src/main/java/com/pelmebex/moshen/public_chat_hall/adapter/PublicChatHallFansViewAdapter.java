/*
 * Binds fans into checkable rows with nickname, checkbox and avatar, in the same way as the
 * attention list but with its own layout and checkbox id.
 */
package com.pelmebex.moshen.public_chat_hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.public_chat_hall.bean.FansItem;

import java.util.List;

/**
 * 公聊大厅 @好友 页的粉丝列表：头像、昵称和勾选框，点击整行（container）交给 OnItemChildClickListener
 */
public class PublicChatHallFansViewAdapter extends BaseQuickAdapter<FansItem, BaseViewHolder> {

    public PublicChatHallFansViewAdapter(List<FansItem> data) {
        super(R.layout.item_public_chat_hall_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansItem item) {
        // Nothing here toggles the selection: the box shows item.isSelected, and taps on container
        // go to the item-child click listener.
        helper.setText(R.id.tv_userName, item.getFansInfo().getNick())
                .setChecked(R.id.cb_fans, item.isSelected())
                .addOnClickListener(R.id.container);
        ImageLoader.loadAvatar(mContext, item.getFansInfo().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
