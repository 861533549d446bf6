/*
 * Sends a lucky-money (red packet) message. packData flattens the held LuckyMoneyInfo into named
 * JSON keys. parseData rebuilds a LuckyMoneyInfo by passing the fastjson string to Gson, which
 * maps keys onto fields by name.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 幸运红包
 */

@Data
@EqualsAndHashCode(callSuper = true)
public class LuckyMoneyAttachment extends CustomAttachment {

    /**
     * Neither packData nor parseData touches uid, so it only holds what the Lombok setter put
     * there.
     */
    private String uid;

    private LuckyMoneyInfo luckyMoneyInfo;


    /**
     * The header type and the send subtype are fixed, which is what separates this class from the
     * receive-tips variant.
     */
    public LuckyMoneyAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY, CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MONEY);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        // luckyMoneyInfo must be set before packing, or every getter call here throws a
        // NullPointerException.
        jsonObject.put("nick", luckyMoneyInfo.getNick());
        jsonObject.put("avatar", luckyMoneyInfo.getAvatar());
        jsonObject.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        jsonObject.put("id", luckyMoneyInfo.getId());
        jsonObject.put("senderUid", luckyMoneyInfo.getSenderUid());
        jsonObject.put("familyId", luckyMoneyInfo.getFamilyId());
        jsonObject.put("amount", luckyMoneyInfo.getAmount());
        jsonObject.put("num", luckyMoneyInfo.getNum());
        jsonObject.put("coinName", luckyMoneyInfo.getCoinName());
        jsonObject.put("message", luckyMoneyInfo.getMessage());
        jsonObject.put("teamId", luckyMoneyInfo.getTId());
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The base parseData is not called here, and the whole payload replaces luckyMoneyInfo.
        Gson gson = new Gson();
        luckyMoneyInfo = gson.fromJson(data.toJSONString(), LuckyMoneyInfo.class);
    }
}
