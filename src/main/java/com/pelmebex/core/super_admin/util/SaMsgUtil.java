/*
 * Lets a custom attachment into the room message list only when it has the super admin header type
 * and one of eight listed sub types.
 */
package com.pelmebex.core.super_admin.util;

import com.pelmebex.core.im.custom.bean.CustomAttachment;

/**
 * 判断房间列表中是否需要展示超管消息
 */
public class SaMsgUtil {

    public static boolean isNeedAddToMsgView(CustomAttachment attachment){
        if(attachment == null){
            return false;
        }

        // A matching sub type under another header still fails, because both checks must hold.
        int secondType = attachment.getSecond();
        return attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN && secondIsValid(secondType);
    }

    /**
     * The accepted set includes KICK_DOWN_MIC, which SaAttachmentFactory never builds, and every
     * sub type that factory does build.
     */
    public static boolean secondIsValid(int type){
        return type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_DOWN_MIC
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ADMIN
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT
                || type == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD;
    }
}
