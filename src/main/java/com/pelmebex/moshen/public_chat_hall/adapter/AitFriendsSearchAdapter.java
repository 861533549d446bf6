/*
 * Shows search results as checkable friend rows and posts an AitFriendEvent on the default
 * EventBus each time a row is toggled.
 */
package com.pelmebex.moshen.public_chat_hall.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.public_chat_hall.bean.PublicChatHallSearchRoomInfo;
import com.pelmebex.moshen.publicchat.event.AitFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @好友搜索结果：点一行勾选或取消，并发出 AitFriendEvent（type "0" 选中，"1" 取消）
 */
public class AitFriendsSearchAdapter extends BaseQuickAdapter<PublicChatHallSearchRoomInfo, BaseViewHolder> {

    public AitFriendsSearchAdapter(Activity activity) {
        super(R.layout.item_public_chat_hall_friend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicChatHallSearchRoomInfo item) {
        SearchRoomInfo info = item.getSearchRoomInfo();
        // The checkbox is set from the item on every bind, since a recycled row may still show
        // another item's state.
        CheckBox checkBox = helper.getView(R.id.cb_friend);
        checkBox.setChecked(item.isSelected());
        helper.setText(R.id.tv_userName, info.getNick());
        // The listener is set anew on each bind, capturing this row's item and checkbox; it flips
        // the item first so the checkbox and the event both read the new state, with the uid sent
        // as a string.
        helper.getView(R.id.container).setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            checkBox.setChecked(item.isSelected());
            EventBus.getDefault().post(new AitFriendEvent().setType(item.isSelected() ? "0" : "1")
                    .setUid(String.valueOf(info.getUid())).setNick(info.getNick()));
        });
    }
}
