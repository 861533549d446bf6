/*
 * Shows the text of an ImTipAttachment in a data-bound layout, laid out as a middle item.
 * inflateContentView must run before bindContentView, because the binding it creates is what bind
 * writes into.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import androidx.databinding.DataBindingUtil;

import com.pelmebex.core.im.custom.bean.ImTipAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.pelmebex.moshen.binding.FrameTextBaseBinding;

/**
 * @Description 提醒消息
 **/
public class ChatRoomMsgViewHolderTip extends ChatRoomMsgViewHolderBase {
    private FrameTextBaseBinding mBinding;

    public ChatRoomMsgViewHolderTip(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ImTipAttachment attachment = (ImTipAttachment) message.getAttachment();
        // A missing attachment skips the update instead of failing on the cast result.
        if (attachment != null) {
            mBinding.tvTips.setText(attachment.getMsg());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_tips;
    }

    @Override
    protected void inflateContentView() {
        mBinding = DataBindingUtil.bind(findViewById(R.id.root));
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
