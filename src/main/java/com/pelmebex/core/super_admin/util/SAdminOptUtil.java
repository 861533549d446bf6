/*
 * Decides whether a chat room kick-out came from a super admin and carries out super admin kicks.
 * isOptBySAdmin inspects a kick-out event's extension map. kickOutNormalUser marks the current
 * user as manager if needed, kicks through the SDK, then sends a notice message. kickOutRoomAdmin
 * only sends a notice. Both kick methods return true when they took the super admin path.
 */
package com.pelmebex.core.super_admin.util;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.kick.KickModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.super_admin.bean.KickOutExtBean;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

import java.util.Map;

/**
 * 判断超管操作工具类
 */
public class SAdminOptUtil {

    //判断是不是超管强制踢出
    public static boolean isOptBySAdmin(ChatRoomKickOutEvent result){
        // A null event or a null extension counts as not a super admin kick.
        if(result == null || result.getExtension() == null){
            return false;
        }

        Map<String,Object> ext = result.getExtension();
        if(ext.containsKey(KickOutExtBean.KEY_UID)){
            Object uid = ext.get(KickOutExtBean.KEY_UID);
            // A handler that the room data flags as a super admin gives false, whatever role the
            // map holds.
            if(uid instanceof String && AvRoomDataManager.get().isSuperAdmin((String) uid)){
                return false;
            }
        }

        if(ext.containsKey(KickOutExtBean.KEY_ROLE)){
            Object role = ext.get(KickOutExtBean.KEY_ROLE);
            // Only an Integer equal to 1 passes; a Long 1 or the String "1" gives false.
            return role instanceof Integer && 1 == (int)role;
        }

        return false;
    }

    /**
     * 踢出普通用户
     * @return 是否是超管操作
     */
    public static boolean kickOutNormalUser(String uid, String nick,Map<String, Object> extension){
        //不是超管，break
        if(!SuperAdminUtil.isSuperAdmin()){
            return false;
        }

        //房管，break
        if(AvRoomDataManager.get().isRoomAdmin(uid)){
            return false;
        }

        Single<String> markManagerObv;
        // When the current user is not a room admin, the kick waits for markManager to succeed; a
        // room admin starts from an immediate empty Single instead.
        if(!AvRoomDataManager.get().isRoomAdmin()){
            markManagerObv = AvRoomModel.get().markManager(AuthModel.get().getCurrentUid(),true);
        }else{
            markManagerObv = Single.just("");
        }
        // Captured once, before the chain runs; this room id, not the room uid, addresses the SDK
        // kick.
        long roomUid = AvRoomDataManager.get().getRoomId();
        markManagerObv
                .flatMap(s -> IMNetEaseManager.get().kickMemberFromRoomBySdk(roomUid, AccountUtil.toLong(uid),extension))
                .flatMap(chatRoomKickOutEvent -> {
                    // Passing 2 selects the kick-out-room sub type in SaAttachmentFactory.
                    ChatRoomMessage message = SaAttachmentFactory.createBlackOrKickOutChatRoomMsg(uid,nick,2);
                    return IMNetEaseManager.get().sendChatRoomMessage(message,false);
                })
                .subscribe(new DontWarnObserver<ChatRoomMessage>(){
                    @Override
                    public void accept(ChatRoomMessage chatRoomMessage, String s) {
                        super.accept(chatRoomMessage, s);

                        // A null message means the chain failed, and the accompanying string is
                        // shown as a toast.
                        if(chatRoomMessage != null){
                            KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
                        }else{
                            ToastUtils.show(s);
                        }
                    }
                });

        // Returns before the asynchronous chain finishes, so true means only that the super admin
        // path was taken, not that the kick succeeded.
        return true;
    }

    /**
     * 踢出房管：只发送自定义消息
     * @return 是否是超管操作
     */
    public static boolean kickOutRoomAdmin(String uid,String nick){
        // Passes when either the cached login user or the room data marks the current user as
        // super admin; kickOutNormalUser checks only the former.
        if(!SuperAdminUtil.isSuperAdmin() && !AvRoomDataManager.get().isSuperAdmin()){
            return false;
        }

        // Only targets that are room admins go this way; others give false so the caller can
        // handle them.
        if(!AvRoomDataManager.get().isRoomAdmin(uid)){
            return false;
        }

        // Passing 3 falls through to the kick-out-admin sub type; no SDK kick is made for room
        // admins.
        ChatRoomMessage message = SaAttachmentFactory.createBlackOrKickOutChatRoomMsg(uid,nick,3);
        IMNetEaseManager.get().sendChatRoomMessage(message,false).doOnSuccess(chatRoomMsg -> KickModel.get().onSendRoomMessageSuccess(chatRoomMsg)).subscribe();

        return true;
    }
}
