/*
 * Converts a one-recipient gift message between a GiftReceiveInfo and a flat JSON payload.
 * packData copies fields out of giftReceiveInfo, and parseData builds a fresh GiftReceiveInfo from
 * the received JSON. The gift object is written under "giftInfo" but is read from "gift" first.
 * Gift details and the gift-value list are both decoded with Gson. The separate uid string is
 * neither packed nor parsed.
 */
package com.pelmebex.core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;

import java.util.List;

/**
 * 礼物消息附件类
 */
public class GiftAttachment extends CustomAttachment {
    private GiftReceiveInfo giftReceiveInfo;
    private String uid;

    public GiftAttachment(int type, int subType) {
        super(type, subType);
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        // giftReceiveInfo must be set before this runs, because every field is read from it
        // without a null check.
        JSONObject data = new JSONObject();
        data.put("uid", giftReceiveInfo.getUid());                                  // 用户UID
        data.put("giftId", giftReceiveInfo.getGiftId());                            // 礼物ID
        data.put("avatar", giftReceiveInfo.getAvatar());
        data.put("nick", giftReceiveInfo.getNick());
        data.put("targetUid", giftReceiveInfo.getTargetUid());                      // 目标UID
        data.put("giftNum", giftReceiveInfo.getGiftNum());                          // 礼物数量
        data.put("targetNick", giftReceiveInfo.getTargetNick());                    // 目标昵称
        data.put("targetAvatar", giftReceiveInfo.getTargetAvatar());                // 目标头像
        data.put("giftInfo",giftReceiveInfo.getGift());
        // Leaving the key out when the list is null means parseData never calls setGiftValueVos
        // for that payload.
        if (giftReceiveInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", giftReceiveInfo.getGiftValueVos());
        }
        data.put("currentTime", giftReceiveInfo.getCurrentTime());                  // 当前时间戳

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // This replaces any earlier object, so each parse starts from a new GiftReceiveInfo.
        giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setUid(data.getLong("uid"));
        giftReceiveInfo.setGiftId(data.getInteger("giftId"));
        giftReceiveInfo.setAvatar(data.getString("avatar"));
        giftReceiveInfo.setNick(data.getString("nick"));
        giftReceiveInfo.setTargetUid(data.getLong("targetUid"));
        // getIntValue yields 0 when "giftNum" is missing, while getInteger for "giftId" yields
        // null.
        giftReceiveInfo.setGiftNum(data.getIntValue("giftNum"));
        giftReceiveInfo.setTargetNick(data.getString("targetNick"));
        giftReceiveInfo.setTargetAvatar(data.getString("targetAvatar"));
        // "gift" takes precedence over "giftInfo" whenever the key is present
        JSONObject giftObj = data.containsKey("gift") ? data.getJSONObject("gift")
                : data.containsKey("giftInfo") ? data.getJSONObject("giftInfo") : null;
        // packData in this class writes "giftInfo", so its own payloads take the second branch.
        // When neither key is present, the gift stays unset.
        if (giftObj != null) {
            GiftInfo giftInfo = new Gson().fromJson(giftObj.toJSONString(), GiftInfo.class);
            giftReceiveInfo.setGift(giftInfo);
        }

        if (data.containsKey("giftValueVos")) {
            JSONArray giftValueArray = data.getJSONArray("giftValueVos");
            String giftValue = giftValueArray != null ? giftValueArray.toJSONString() : null;
            // An empty array still serializes as "[]", which passes this check and is stored as an
            // empty list. Only a null array is skipped.
            if (!TextUtils.isEmpty(giftValue)) {
                List<IndexGiftValue> giftValueList = new Gson().fromJson(giftValue, new TypeToken<List<IndexGiftValue>>() {
                }.getType());
                giftReceiveInfo.setGiftValueVos(giftValueList);
            }
        }

        giftReceiveInfo.setCurrentTime(data.getLong("currentTime"));

    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
