/*
 * Packs a magic effect sent to several targets at once. packData copies the sender, the target
 * uids, the magic id and count, and the effect flag from MultiMagicReceivedInfo. It then adds
 * animation URLs and the play position looked up from MagicModel. parseData reads the payload back
 * into a MultiMagicReceivedInfo through fastjson's property mapping. The info must be set with
 * setMultiMagicReceivedInfo before packing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;

public class MagicAllMicAttachment extends CustomAttachment {

    /**
     * This uid is independent of the info's uid. packData writes the info's uid, and parseData
     * never sets this field.
     */
    private String uid;

    private MultiMagicReceivedInfo mMultiMagicReceivedInfo;

    public MagicAllMicAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC, CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC);
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return mMultiMagicReceivedInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", mMultiMagicReceivedInfo.getUid());
        jsonObject.put("avatar", mMultiMagicReceivedInfo.getAvatar());
        jsonObject.put("nick", mMultiMagicReceivedInfo.getNick());
        jsonObject.put("targetUids", mMultiMagicReceivedInfo.getTargetUids());
        // The magic id and count go under the keys "giftMagicId" and "giftMagicNum", not under
        // their getter names.
        jsonObject.put("giftMagicId", mMultiMagicReceivedInfo.getMagicId());
        jsonObject.put("giftMagicNum", mMultiMagicReceivedInfo.getNumber());
        jsonObject.put("playEffect", mMultiMagicReceivedInfo.isNeedShowExplode());
        // The animation data is looked up by magic id at pack time. If MagicModel knows no magic
        // for that id, the three animation keys are left out.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(mMultiMagicReceivedInfo.getMagicId());
        if (magicInfo != null) {
            jsonObject.put("magicSvgUrl", magicInfo.getPathAnim());
            jsonObject.put("effectSvgUrl", magicInfo.getExplodeAnim());
            jsonObject.put("playPosition", magicInfo.getPosition());
        }
        // giftValueVos is only added when present, so receivers must handle the key being absent.
        if (mMultiMagicReceivedInfo.getGiftValueVos() != null) {
            jsonObject.put("giftValueVos", mMultiMagicReceivedInfo.getGiftValueVos());
        }
        jsonObject.put("currentTime", mMultiMagicReceivedInfo.getCurrentTime());
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The base parseData is not called, and a fresh info object replaces the current one.
        mMultiMagicReceivedInfo = JSON.parseObject(data.toJSONString(), MultiMagicReceivedInfo.class);
    }

    public void setMultiMagicReceivedInfo(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        mMultiMagicReceivedInfo = multiMagicReceivedInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
