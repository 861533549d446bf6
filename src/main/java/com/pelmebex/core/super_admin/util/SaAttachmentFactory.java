/*
 * Builds chat room custom messages that announce super admin actions. Each public method fills a
 * SaOpInfo, picks a sub type, and passes both to createSaChatRoomMessage. That method wraps them
 * in a SuperAdminOpAttachment under the super admin header type and addresses the message to the
 * current room id. The messages are only built here; callers send them.
 */
package com.pelmebex.core.super_admin.util;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.super_admin.attachment.SuperAdminOpAttachment;
import com.pelmebex.core.super_admin.bean.SaOpInfo;
import com.pelmebex.core.user.UserModel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 超管消息生成器
 */
public class SaAttachmentFactory {

    /**
     * blackOrKick 为 1、2 或其它值时，分别生成子类型 506、507、508 的消息
     */
    public static ChatRoomMessage createBlackOrKickOutChatRoomMsg(String targetUid, String targetNick, int blackOrKick){
        SaOpInfo opInfo = new SaOpInfo();
        // The handler is always the logged-in user, with the nick taken from UserModel's cache.
        opInfo.setHandleUid(String.valueOf(AuthModel.get().getCurrentUid()));
        opInfo.setHandleNick(UserModel.get().getNick());
        opInfo.setTargetUid(targetUid);
        opInfo.setTargetNick(targetNick);

        int type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ADMIN;
        if(blackOrKick == 1){
            type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK;
        }else if(blackOrKick == 2){
            type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM;
        }
        return createSaChatRoomMessage(type,opInfo);
    }

    public static ChatRoomMessage createMuteOrLockChatRoomMessage(int micPosition,int contrastType){
        // Only micNumber is set, so the uid and nick fields stay null.
        SaOpInfo opInfo = new SaOpInfo();
        opInfo.setMicNumber(micPosition);
        int type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC;
        // contrastType 1 gives mute-mic; any other value, such as 0, keeps lock-mic.
        if(contrastType == 1){
            type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC;
        }
        return createSaChatRoomMessage(type,opInfo);
    }

    public static ChatRoomMessage createRemoveLimitChatRoomMessage(){
        // With no fields set and Gson skipping nulls by default, the payload holds only micNumber
        // 0.
        SaOpInfo opInfo = new SaOpInfo();
        int type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT;
        return createSaChatRoomMessage(type,opInfo);
    }

    public static ChatRoomMessage createRemoveRoomPwdChatRoomMessage(){
        SaOpInfo opInfo = new SaOpInfo();
        int type = CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD;
        return createSaChatRoomMessage(type,opInfo);
    }

    private static ChatRoomMessage createSaChatRoomMessage(int businessType,SaOpInfo opInfo){
        SuperAdminOpAttachment attach = new SuperAdminOpAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN,businessType);
        // A null opInfo leaves info unset, and packData then sends an empty JSON object.
        if(opInfo != null){
            attach.setInfo(opInfo);
        }
        // The room id is converted to a string because the SDK builder takes the chat room id as a
        // string.
        return ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()),attach);
    }
}
