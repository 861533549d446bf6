/*
 * Shows an image message through the shared thumbnail base and opens the kit's picture viewer for
 * this message on tap.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;

/**
 * @Description 图像消息ViewHolder
 **/
public class ChatRoomMsgViewHolderPicture extends ChatRoomMsgViewHolderThumbBase {
    /**
     * Constructor
     *
     * @param adapter 容器
     */
    public ChatRoomMsgViewHolderPicture(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The source file path is returned unchanged, so the original image serves as its own
        // thumbnail and no scaled copy is made.
        return path;
    }
}
