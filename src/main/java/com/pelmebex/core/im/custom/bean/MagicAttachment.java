/*
 * Packs a magic effect sent from one user to one target. packData copies the sender and target
 * ids, avatars and nicknames, the magic id and count, and the effect flag from MagicReceivedInfo.
 * It also adds the animation URLs and play position looked up in MagicModel. parseData maps the
 * payload back onto MagicReceivedInfo through fastjson, so the info must be set before packing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;

public class MagicAttachment extends CustomAttachment {

    /**
     * packData writes the received info's uid, not this field, and parseData leaves this field
     * untouched.
     */
    private String uid;

    private MagicReceivedInfo mMagicReceivedInfo;

    public MagicAttachment() {
        // The header type is shared with the other magic messages, and the single-magic subtype
        // selects this class.
        super(CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC, CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC);
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return mMagicReceivedInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", mMagicReceivedInfo.getUid());
        jsonObject.put("avatar", mMagicReceivedInfo.getAvatar());
        jsonObject.put("nick", mMagicReceivedInfo.getNick());
        jsonObject.put("targetUid", mMagicReceivedInfo.getTargetUid());
        jsonObject.put("targetAvatar", mMagicReceivedInfo.getTargetAvatar());
        jsonObject.put("targetNick", mMagicReceivedInfo.getTargetNick());
        jsonObject.put("giftMagicId", mMagicReceivedInfo.getMagicId());
        jsonObject.put("giftMagicNum", mMagicReceivedInfo.getNumber());
        jsonObject.put("playEffect", mMagicReceivedInfo.isNeedShowExplodeEffect());
        // The lookup happens at pack time. An id without a MagicInfo yields a payload without
        // magicSvgUrl, effectSvgUrl and playPosition.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(mMagicReceivedInfo.getMagicId());
        if (magicInfo != null) {
            jsonObject.put("magicSvgUrl", magicInfo.getPathAnim());
            jsonObject.put("effectSvgUrl", magicInfo.getExplodeAnim());
            jsonObject.put("playPosition", magicInfo.getPosition());
        }
        // The key is omitted rather than written as null when the info has no gift values.
        if (mMagicReceivedInfo.getGiftValueVos() != null) {
            jsonObject.put("giftValueVos", mMagicReceivedInfo.getGiftValueVos());
        }
        jsonObject.put("currentTime", mMagicReceivedInfo.getCurrentTime());
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The whole payload becomes a new MagicReceivedInfo, and the base class parse is not
        // invoked.
        mMagicReceivedInfo = JSON.parseObject(data.toJSONString(), MagicReceivedInfo.class);
    }

    public void setMagicReceivedInfo(MagicReceivedInfo magicReceivedInfo) {
        mMagicReceivedInfo = magicReceivedInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
