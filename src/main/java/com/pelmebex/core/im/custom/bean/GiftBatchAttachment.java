/*
 * Performs the same JSON conversion as the single-gift attachment, but for a GiftMultiReceiverInfo
 * that carries a list of GiftReceiver targets instead of one target. packData writes the gift
 * under "gift", which is the key parseData checks first. The gift object is decoded with fastjson
 * here, while the gift-value list still goes through Gson.
 */
package com.pelmebex.core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiver;
import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.util.List;

public class GiftBatchAttachment extends CustomAttachment {
    private GiftMultiReceiverInfo giftMultiReceiverInfo;

    public GiftBatchAttachment(int type, int subType) {
        super(type, subType);
    }

    public GiftMultiReceiverInfo getGiftMultiReceiverInfo() {
        return giftMultiReceiverInfo;
    }

    @Override
    protected JSONObject packData() {
        // giftMultiReceiverInfo must be set before this runs, because every field is read from it
        // without a null check.
        JSONObject data = new JSONObject();
        data.put("uid", giftMultiReceiverInfo.getUid());                                // 用户UID
        data.put("giftId", giftMultiReceiverInfo.getGiftId());                          // 礼物ID
        data.put("avatar", giftMultiReceiverInfo.getAvatar());
        data.put("nick", giftMultiReceiverInfo.getNick());
        // fastjson serializes the receiver list as a JSON array, and parseData reads it back with
        // the TypeReference below.
        data.put("targetUsers", giftMultiReceiverInfo.getTargetUsers());                // 目标用户列表
        data.put("giftNum", giftMultiReceiverInfo.getGiftNum());                        // 礼物数量
        data.put("gift", giftMultiReceiverInfo.getGift());
        if (giftMultiReceiverInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", giftMultiReceiverInfo.getGiftValueVos());
        }
        data.put("currentTime", giftMultiReceiverInfo.getCurrentTime());                // 当前时间戳
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftMultiReceiverInfo = new GiftMultiReceiverInfo();
        giftMultiReceiverInfo.setUid(data.getLong("uid"));
        giftMultiReceiverInfo.setGiftId(data.getInteger("giftId"));
        giftMultiReceiverInfo.setAvatar(data.getString("avatar"));
        giftMultiReceiverInfo.setNick(data.getString("nick"));
        // The anonymous TypeReference keeps the List<GiftReceiver> element type, so fastjson
        // builds GiftReceiver objects rather than plain maps. A missing key gives null.
        giftMultiReceiverInfo.setTargetUsers(data.getObject("targetUsers",
                new TypeReference<List<GiftReceiver>>() {
                }));
        // getIntValue gives 0 when "giftNum" is missing.
        giftMultiReceiverInfo.setGiftNum(data.getIntValue("giftNum"));
        // "gift" takes precedence over "giftInfo" whenever the key is present
        JSONObject giftObj = data.containsKey("gift") ? data.getJSONObject("gift")
                : data.containsKey("giftInfo") ? data.getJSONObject("giftInfo") : null;
        if (giftObj != null) {
            // This uses fastjson rather than Gson, so fastjson's field-naming rules apply to
            // GiftInfo here.
            GiftInfo gift = JSON.parseObject(giftObj.toJSONString(), GiftInfo.class);
            giftMultiReceiverInfo.setGift(gift);
        }
        if (data.containsKey("giftValueVos")) {
            JSONArray giftValueArray = data.getJSONArray("giftValueVos");
            String giftValue = giftValueArray != null ? giftValueArray.toJSONString() : null;
            // An empty array serializes as "[]" and is stored as an empty list. A null array is
            // skipped.
            if (!TextUtils.isEmpty(giftValue)) {
                List<IndexGiftValue> giftValueList = new Gson().fromJson(giftValue, new TypeToken<List<IndexGiftValue>>() {
                }.getType());
                giftMultiReceiverInfo.setGiftValueVos(giftValueList);
            }
        }

        giftMultiReceiverInfo.setCurrentTime(data.getLong("currentTime"));
    }

    public void setGiftMultiReceiverInfo(GiftMultiReceiverInfo giftMultiReceiverInfo) {
        this.giftMultiReceiverInfo = giftMultiReceiverInfo;
    }

}
