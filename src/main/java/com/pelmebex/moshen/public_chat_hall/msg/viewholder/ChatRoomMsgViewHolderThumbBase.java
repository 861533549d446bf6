/*
 * Loads a picture attachment into the thumbnail view, preferring the local file when it has a path
 * and the remote URL otherwise.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A chat room message shown as a thumbnail (a picture): the local file when there is one,
 * otherwise the file's URL.
 */
public abstract class ChatRoomMsgViewHolderThumbBase extends ChatRoomMsgViewHolderBase {
    protected ImageView thumbnail;

    public ChatRoomMsgViewHolderThumbBase(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Without an attachment or a thumbnail view in the layout the row is left as it is, with
        // no long-press listener.
        if (attachment == null || thumbnail == null) {
            return;
        }
        String path = attachment.getPath();
        // A local path goes through thumbFromSourceFile first, so each subclass decides which file
        // to show; a null or empty path uses the URL.
        String source = !TextUtils.isEmpty(path) ? thumbFromSourceFile(path) : attachment.getUrl();
        ImageLoader.loadImage(context, source, thumbnail);
        thumbnail.setOnLongClickListener(longClickListener);
    }

    protected abstract String thumbFromSourceFile(String path);
}
