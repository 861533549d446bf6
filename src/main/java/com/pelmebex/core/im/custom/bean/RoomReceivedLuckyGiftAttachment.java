/*
 * Carries a lucky-gift notice in a custom message, converting between the notice object and the
 * message's JSON payload by passing it through both Gson and fastjson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  顶部的幸运礼物
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoomReceivedLuckyGiftAttachment extends CustomAttachment {

    private LuckyBagNoticeInfo luckyBagNoticeInfo;


    public RoomReceivedLuckyGiftAttachment(int subType) {
        // The main type is fixed to the lucky-gift constant, so callers choose only the sub type.
        super(CUSTOM_MSG_LUCKY_GIFT, subType);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(luckyBagNoticeInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        luckyBagNoticeInfo = new Gson().fromJson(data.toJSONString(), LuckyBagNoticeInfo.class);
    }

}
