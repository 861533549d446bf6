/*
 * Checks super admin status three ways: from a message sender's extension, from a member's
 * extension, or from the cached logged-in user. The message and member checks read the
 * platformRole key and accept only an Integer equal to 1.
 */
package com.pelmebex.core.super_admin.util;

import android.text.TextUtils;

import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ExtensionUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Map;

public class SuperAdminUtil {

    public static final String PLATFORM_ROLE = "platformRole";

    public static boolean isSuperAdmin(ChatRoomMessage msg){
        if(msg == null){
            return false;
        }
        // The extension is looked up for the account taken from the message itself.
        String account = ExtensionUtil.getAccount(msg);
        Map<String,Object> ext = ExtensionUtil.getExtension(msg,account);
        if(ext == null){
            return false;
        }

        Object role = ext.get(PLATFORM_ROLE);
        //没有key那肯定不是超管
        if(role == null){
            return false;
        }

        // A non-Integer value, such as a Long or Double 1 produced by a JSON parser, gives false.
        if(!(role instanceof Integer)){
            return false;
        }

        return (Integer) role == 1;
    }

    public static boolean isSuperAdmin(ChatRoomMember member){
        // An empty account gives false before any extension lookup.
        if(member == null || TextUtils.isEmpty(member.getAccount())){
            return false;
        }
        Map<String,Object> ext = ExtensionUtil.getExtension(member);
        if(ext == null){
            return false;
        }
        if(ext.containsKey(PLATFORM_ROLE)){
            Object role = ext.get(PLATFORM_ROLE);
            if(role instanceof Integer){
                // Logs the account and role on every call that reaches an Integer role, whether or
                // not it is 1.
                LogUtil.print(member.getAccount()+" role is "+role);
                return (int)role == 1;
            }
        }

        return false;
    }

    public static boolean isSuperAdmin(){
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Gives false when no login user info is cached, so it depends on that cache having been
        // filled.
        return userInfo != null && userInfo.isSuperAdmin();
    }
}
