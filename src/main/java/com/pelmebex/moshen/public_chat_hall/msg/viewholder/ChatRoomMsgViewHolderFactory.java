/*
 * Chooses which view-holder class draws a chat-room message, using a static map from attachment
 * class to holder class that is filled once when the class loads. Text messages always use the
 * text holder. Otherwise the attachment's class is looked up, and on a miss the lookup climbs to a
 * superclass or interface that is still a `MsgAttachment`, until a match is found or the chain
 * ends. Messages with no attachment, or with no registered match, fall back to the unknown holder.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.ImTipAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomMsgViewHolderFactory {

    /**
     * Keys are exact attachment classes; a subclass is matched only through the climb in
     * `getViewHolderByType`.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends ChatRoomMsgViewHolderBase>> viewHolders = new HashMap<Class<? extends MsgAttachment>, Class<? extends ChatRoomMsgViewHolderBase>>();

    static {
        register(ChatRoomNotificationAttachment.class, ChatRoomMsgViewHolderNotification.class);
        register(RobotAttachment.class, ChatRoomMsgViewHolderRobot.class);
        register(ImageAttachment.class, ChatRoomMsgViewHolderPicture.class);
        register(AitFriendsAttachment.class, ChatRoomMsgViewHolderAitFriends.class);
        register(GiftAttachment.class, ChatRoomMsgViewHolderGiftText.class);
        register(ImTipAttachment.class, ChatRoomMsgViewHolderTip.class);
    }

    /**
     * Lists every holder class the adapter can create, adding those that are never map values. The
     * text and unknown holders are returned directly by `getViewHolderByType` and are not in the
     * map.
     */
    public static List<Class<? extends ChatRoomMsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends ChatRoomMsgViewHolderBase>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        list.add(ChatRoomMsgViewHolderUnknown.class);
        list.add(ChatRoomMsgViewHolderText.class);
        list.add(ChatRoomMsgViewHolderPicture.class);
        return list;
    }

    /**
     * Prefers the superclass when it is itself a `MsgAttachment`. Otherwise it takes the first
     * declared interface that extends `MsgAttachment`, and returns null when neither exists, which
     * ends the lookup.
     */
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return (Class<? extends MsgAttachment>) superClass;
        }
        Class<?>[] interfaces = clazz.getInterfaces();
        for (Class<?> inter : interfaces) {
            Class<?> superInter = inter;
            if (MsgAttachment.class.isAssignableFrom(superInter)) {
                return (Class<? extends MsgAttachment>) superInter;
            }
        }
        return null;
    }

    public static Class<? extends ChatRoomMsgViewHolderBase> getViewHolderByType(ChatRoomMessage message) {
        // Text messages are matched by type before any attachment check, so their attachment is
        // ignored.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return ChatRoomMsgViewHolderText.class;
        }
        Class<? extends ChatRoomMsgViewHolderBase> holder = null;
        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> clazz = message.getAttachment().getClass();
            // For example, an unregistered subclass of `ImageAttachment` misses, climbs to
            // `ImageAttachment`, and then gets the picture holder.
            while (holder == null && clazz != null) {
                holder = viewHolders.get(clazz);
                if (holder == null) {
                    clazz = getSuperClass(clazz);
                }
            }
        }
        return holder == null ? ChatRoomMsgViewHolderUnknown.class : holder;
    }

    /**
     * A later call with the same attachment class replaces the earlier holder.
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }
}
