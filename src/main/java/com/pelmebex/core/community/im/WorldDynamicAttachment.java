/*
 * Wraps a DynamicImMsg as a custom NetEase IM attachment tagged with the world-dynamic header type
 * and the share subtype. createShareMsg puts the attachment in a peer-to-peer custom message
 * addressed to one account. isShareMsg recognises the same type pair on an attachment. packData
 * and parseData convert the payload to and from a fastjson JSONObject by round-tripping it through
 * a JSON string.
 */
package com.pelmebex.core.community.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 世界动态转发消息自定义云信附件
 */

public class WorldDynamicAttachment extends CustomAttachment {

    private DynamicImMsg dynamicImMsg;

    public WorldDynamicAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * 创建分享动态消息
     */
    public static IMMessage createShareMsg(DynamicImMsg dynamicImMsg, String targetUserNeteaseAccid) {
        WorldDynamicAttachment worldDynamicAttachment = new WorldDynamicAttachment(CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC, CUSTOM_MSG_SUB_TYPE_WORLD_DYNAMIC_SHARE);
        worldDynamicAttachment.setDynamicImMsg(dynamicImMsg);
        return MessageBuilder.createCustomMessage(targetUserNeteaseAccid, SessionTypeEnum.P2P, worldDynamicAttachment);
    }

    /**
     * 判断 cusAttachment 是否为 分享动态消息
     */
    public static boolean isShareMsg(CustomAttachment cusAttachment) {
        if (cusAttachment == null)
            return false;
        if (cusAttachment.getFirst() == CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC && cusAttachment.getSecond() == CUSTOM_MSG_SUB_TYPE_WORLD_DYNAMIC_SHARE)
            return true;
        else
            return false;
    }

    public DynamicImMsg getDynamicImMsg() {
        return dynamicImMsg;
    }

    @Override
    protected JSONObject packData() {
        // Any serialization failure is swallowed and, like a null payload, yields an empty
        // JSONObject, so this never returns null.
        JSONObject data = null;
        try {
            if (dynamicImMsg != null) {
                data = JSON.parseObject(JSON.toJSONString(dynamicImMsg));
            }
        } catch (Exception ignored) {
        }
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // A null data throws inside the try, and the exception is printed. The previous
            // payload then stays in place, which is null for a fresh attachment.
            dynamicImMsg = JSON.parseObject(data.toJSONString(), DynamicImMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDynamicImMsg(DynamicImMsg dynamicImMsg) {
        this.dynamicImMsg = dynamicImMsg;
    }
}
