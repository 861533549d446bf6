/*
 * Static helpers shared by chat room holders for the sender's name and its styling. getNameText
 * resolves a display nickname through several fallbacks. setStyleOfNameTextView colours the name
 * and shows a role badge read from the message's remote extension.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.chatroom.helper.ChatRoomHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomViewHolderHelper {
    /**
     * 获取发送者昵称
     */
    public static String getNameText(ChatRoomMessage message) {
        // Lookup order is the nickname carried in the message extension, then the chat room member
        // from the kit's provider, then the general user name for the sending account.
        if (message.getChatRoomMessageExtension() != null) {
            return message.getChatRoomMessageExtension().getSenderNick();
        } else {
            ChatRoomMember member = NimUIKitImpl.getChatRoomProvider()
                    .getChatRoomMember(message.getSessionId(), message.getFromAccount());

            return member == null ? UserInfoHelper.getUserName(message.getFromAccount()) : member.getNick();
        }
    }


    /**
     * 设置text颜色
     */
    public static void setStyleOfNameTextView(ChatRoomMessage message, TextView nameText, ImageView imageView) {
        nameText.setTextColor(NimUIKitImpl.getContext().getResources().getColor(R.color.color_black_ff999999));
        // Only ADMIN and CREATOR get a badge; every other member type, including none, hides the
        // icon.
        MemberType memberType = ChatRoomHelper.getMemberTypeByRemoteExt(message);
        if (memberType == MemberType.ADMIN) {
            imageView.setImageResource(R.drawable.nim_admin_icon);
            imageView.setVisibility(View.VISIBLE);
        } else if (memberType == MemberType.CREATOR) {
            imageView.setImageResource(R.drawable.nim_master_icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because the same views can be bound again for another message;
            // without it, a badge from an earlier admin or creator row would stay visible.
            imageView.setVisibility(View.GONE);
        }
    }
}
