/*
 * Packs one magic effect aimed at a list of target users. packData copies the sender, the magic id
 * and count, the effect flag and targetUsers from MagicMultiReceiverInfo. It enriches the result
 * with the animation URLs and play position from MagicModel. parseData rebuilds
 * MagicMultiReceiverInfo from the payload with fastjson, so setMagicMultiReceiverInfo must be
 * called before packing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicMultiReceiverInfo;

public class MagicBatchAttachment extends CustomAttachment {

    /**
     * This is the only state. Packing dereferences it directly, so a null value throws a
     * NullPointerException.
     */
    private MagicMultiReceiverInfo magicMultiReceiverInfo;

    public MagicBatchAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC, CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC);
    }

    public MagicMultiReceiverInfo getMagicMultiReceiverInfo() {
        return magicMultiReceiverInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", magicMultiReceiverInfo.getUid());
        jsonObject.put("avatar", magicMultiReceiverInfo.getAvatar());
        jsonObject.put("nick", magicMultiReceiverInfo.getNick());
        jsonObject.put("giftMagicId", magicMultiReceiverInfo.getMagicId());
        jsonObject.put("giftMagicNum", magicMultiReceiverInfo.getNumber());
        jsonObject.put("playEffect", magicMultiReceiverInfo.isNeedShowExplode());
        // The whole target list is written under one key, unlike the uid list used by the all-mic
        // variant.
        jsonObject.put("targetUsers", magicMultiReceiverInfo.getTargetUsers());
        // If the magic id is unknown to MagicModel, the payload carries no animation URLs or
        // position.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicMultiReceiverInfo.getMagicId());
        if (magicInfo != null) {
            jsonObject.put("magicSvgUrl", magicInfo.getPathAnim());
            jsonObject.put("effectSvgUrl", magicInfo.getExplodeAnim());
            jsonObject.put("playPosition", magicInfo.getPosition());
        }
        // Null gift values leave the key absent.
        if (magicMultiReceiverInfo.getGiftValueVos() != null) {
            jsonObject.put("giftValueVos", magicMultiReceiverInfo.getGiftValueVos());
        }
        jsonObject.put("currentTime", magicMultiReceiverInfo.getCurrentTime());
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The base parseData is skipped here, and the new object replaces the held one.
        magicMultiReceiverInfo = JSON.parseObject(data.toJSONString(), MagicMultiReceiverInfo.class);
    }

    public void setMagicMultiReceiverInfo(MagicMultiReceiverInfo multiMagicReceivedInfo) {
        magicMultiReceiverInfo = multiMagicReceivedInfo;
    }
}
