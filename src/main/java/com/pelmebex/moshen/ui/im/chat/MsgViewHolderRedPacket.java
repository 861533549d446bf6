/*
 * Binds a RedPacketAttachment message. The base inflates layout_msg_view_holder_red_packet,
 * inflateContentView finds the name and amount views, and bindContentView fills them from the
 * attachment's RedPacketInfo. isShowBubble returns false, so the row is bound without the base's
 * bubble.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.RedPacketAttachment;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A red packet the user received: its name and amount.
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    private TextView packetName;
    private TextView packetNum;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_red_packet;
    }

    @Override
    protected void inflateContentView() {
        packetName = findViewById(R.id.tv_packet_name);
        packetNum = findViewById(R.id.tv_packet_num);
    }

    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        // A missing attachment or missing info stops the bind and leaves both views unchanged.
        RedPacketInfo info = attachment == null ? null : attachment.getRedPacketInfo();
        if (info == null) {
            return;
        }
        packetName.setText(info.getPacketName());
        // The amount is turned into a String before formatting, so msg_red_packet_num receives
        // text; for example, 50 becomes "50".
        packetNum.setText(context.getString(R.string.msg_red_packet_num, String.valueOf(info.getPacketNum())));
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
