/*
 * Reads and writes the nested maps that chat room messages and members carry in their extension
 * fields. Message lookups try the local extension, then the remote extension, then the sender
 * extension, and take the first non-null value for the key. getExtension and getListExtension
 * differ only in how they type that value. The welcome flag lives only in the local extension:
 * setWelcomeLocal writes it and isWelcomeLocal reads it back.
 */
package com.pelmebex.core.utils;

import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.im.custom.bean.RoomTipAttachment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室消息扩展字段工具
 */

public class ExtensionUtil {

    /**
     * Local-extension key shared by setWelcomeLocal and isWelcomeLocal, so the flag round-trips
     * only through these two methods.
     */
    private final static String KEY_IS_WELCOME = "is_welcome";

    /**
     * 获取ChatRoomMessage 中的 fromAccount
     * @param chatRoomMessage
     * @return
     */
    public static String getAccount(ChatRoomMessage chatRoomMessage) throws NullPointerException {
        //类型判断
        String account = "";
        // Tip, text and notification messages, and any type not matched below, all return
        // getFromAccount(). Only custom messages take another path, and a null message throws
        // NullPointerException here.
        if (chatRoomMessage.getMsgType() == MsgTypeEnum.tip){
            account = chatRoomMessage.getFromAccount();
        }else if (chatRoomMessage.getMsgType() == MsgTypeEnum.text){
            account = chatRoomMessage.getFromAccount();
        }else if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification){
            account = chatRoomMessage.getFromAccount();
        }else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom){

            // Every custom message's attachment must be a CustomAttachment; any other attachment
            // type throws ClassCastException.
            CustomAttachment customAttachment = (CustomAttachment)chatRoomMessage.getAttachment();

            // getFirst() selects the attachment kind. Room tip and face attachments report the
            // user through their own uid, turned into text by string concatenation. Other custom
            // kinds fall back to the sender account.
            if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP){
                account = "" + ((RoomTipAttachment) customAttachment).getUid();
            }else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE){
                account = "" + ((FaceAttachment) customAttachment).getUid();
            }else {
                account = chatRoomMessage.getFromAccount();
            }
        } else {
            account = chatRoomMessage.getFromAccount();
        }

        return account;
    }

    /**
     * 依次从本地、远端、发送者扩展中获取 key 对应的 Map
     * @param key
     * @return
     */
    public static Map<String,Object> getExtension(ChatRoomMessage chatRoomMessage, String key) {

        Map<String,Object> localExtension = null;
        // A non-null local value hides any value under the same key in the remote or sender
        // extension.
        if (chatRoomMessage.getLocalExtension() != null && chatRoomMessage.getLocalExtension().get(key) != null){
            // The cast is checked against Map at runtime, so a value of another type throws
            // ClassCastException instead of returning null.
            localExtension = (Map<String,Object>)chatRoomMessage.getLocalExtension().get(key);
        }

        if (localExtension == null && chatRoomMessage.getRemoteExtension() != null && chatRoomMessage.getRemoteExtension().get(key) != null){
            localExtension =  (Map<String,Object>)chatRoomMessage.getRemoteExtension().get(key);
        }

        // The localExtension == null guards mean a later source is read only when every earlier
        // one lacked the key; null comes back when none has it.
        if (localExtension == null && chatRoomMessage.getChatRoomMessageExtension() != null && chatRoomMessage.getChatRoomMessageExtension().getSenderExtension() != null && chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get(key) != null){
            localExtension =  (Map<String,Object>)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get(key);
        }

        return localExtension;
    }

    /**
     * 依次从本地、远端、发送者扩展中获取 key 对应的值，是 List 时返回
     * @param key
     * @return
     */
    public static List<String> getListExtension(ChatRoomMessage chatRoomMessage, String key) {

        Object localExtension = null;
        if (chatRoomMessage.getLocalExtension() != null && chatRoomMessage.getLocalExtension().get(key) != null){
            localExtension = chatRoomMessage.getLocalExtension().get(key);
        }

        if (localExtension == null && chatRoomMessage.getRemoteExtension() != null && chatRoomMessage.getRemoteExtension().get(key) != null){
            localExtension =  chatRoomMessage.getRemoteExtension().get(key);
        }

        if (localExtension == null && chatRoomMessage.getChatRoomMessageExtension() != null && chatRoomMessage.getChatRoomMessageExtension().getSenderExtension() != null && chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get(key) != null){
            localExtension =  chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get(key);
        }

        // Unlike getExtension, a value of another type yields null instead of an exception, though
        // the List's elements are not checked to be Strings.
        return localExtension instanceof List ? (List<String>) localExtension : null;
    }

    /**
     * 本地扩展中是否标记为欢迎消息
     * @param chatRoomMessage
     * @return
     */
    public static boolean isWelcomeLocal(ChatRoomMessage chatRoomMessage) {
        // Any exception, including one from the Gson logging below, is caught and reported as
        // false.
        try {
            if (chatRoomMessage == null){
                return false;
            }

            Map<String, Object> localExt = chatRoomMessage.getLocalExtension();

            if (localExt == null) {
                LogUtil.print("isWelcomeLocal:localExt == null");
                return false;
            }

            LogUtil.print("isWelcomeLocal:" + new Gson().toJson(localExt));

            // Only a Boolean counts; a missing key or a value such as the string "true" returns
            // false.
            if (localExt != null && localExt.containsKey(KEY_IS_WELCOME) &&
                    localExt.get(KEY_IS_WELCOME) instanceof Boolean) {
                return (boolean) localExt.get(KEY_IS_WELCOME);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 在本地扩展中设置欢迎消息标记
     * @param chatRoomMessage
     */
    public static void setWelcomeLocal(ChatRoomMessage chatRoomMessage, boolean isWelcome) {
        try {
            if (chatRoomMessage == null){
                return;
            }
            Map<String, Object> localExt = chatRoomMessage.getLocalExtension();

            if (localExt == null) {
                localExt = new HashMap<String, Object>();
            }

            localExt.put(KEY_IS_WELCOME, isWelcome);

            // Written back in both cases, so a newly created map becomes the message's local
            // extension; other keys already in the map are kept.
            chatRoomMessage.setLocalExtension(localExt);

            LogUtil.print("setWelcomeLocal:" + new Gson().toJson(localExt));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the member's extension under the member's own account. It returns null for a null
     * member, an empty account, no extension or a missing key. A value that is not a Map fails the
     * cast, is caught, and also gives null.
     */
    public static Map<String,Object> getExtension(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null || android.text.TextUtils.isEmpty(chatRoomMember.getAccount())){
            return null;
        }
        Map<String,Object> settings = chatRoomMember.getExtension();
        if (settings != null && settings.containsKey(chatRoomMember.getAccount())) {
            Object object = settings.get(chatRoomMember.getAccount());
            try {
                return (Map<String, Object>) object;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
