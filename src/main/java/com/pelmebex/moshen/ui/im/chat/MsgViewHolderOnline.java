/*
 * Binds an OpenRoomNotiAttachment message inside the UI kit's message list. The base inflates the
 * layout, inflateContentView finds the avatar and text views, and bindContentView fills them from
 * the attachment. The row has no head image and is marked as a middle item, and a tap opens the
 * room for the attachment's uid through Navigator.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.OpenRoomNotiAttachment;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * "A followed user opened a room" notice: the user's avatar and nick; a tap enters that room.
 */
public class MsgViewHolderOnline extends MsgViewHolderBase {
    private ImageView avatar;
    private TextView content;

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_online;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.iv_avatar);
        content = findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // The cast needs the adapter to route only this attachment type here. A message with no
        // attachment leaves the views unchanged.
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // The nick is formatted into the msg_online_opened_room string resource.
        content.setText(context.getString(R.string.msg_online_opened_room, attachment.getNick()));
        ImageLoader.loadAvatar(context, attachment.getAvatar(), avatar);
    }

    @Override
    protected void onItemClick() {
        OpenRoomNotiAttachment attachment = (OpenRoomNotiAttachment) message.getAttachment();
        // Without an attachment the tap does nothing.
        if (attachment != null) {
            Navigator.openRoom(context, attachment.getUid());
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
