/*
 * Carries the tip shown when someone receives a lucky-money packet. It packs the same fields as
 * the send message plus the receiver's uid and nickname. parseData rebuilds LuckyMoneyInfo from
 * the payload through Gson, matching keys to field names.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 幸运红包提示消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LuckyMoneyTipsAttachment extends CustomAttachment {

    /**
     * uid is not part of the packed JSON and is not set by parseData, so it only changes through
     * its setter.
     */
    private String uid;

    private LuckyMoneyInfo luckyMoneyInfo;


    public LuckyMoneyTipsAttachment() {
        // The header type is shared with the send message, and the receive subtype is what tells
        // the two apart.
        super(CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY, CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY);
    }

    @Override
    protected JSONObject packData() {
        // luckyMoneyInfo must already be assigned, since each key reads from it without a null
        // check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", luckyMoneyInfo.getNick());
        jsonObject.put("avatar", luckyMoneyInfo.getAvatar());
        jsonObject.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        jsonObject.put("id", luckyMoneyInfo.getId());
        jsonObject.put("senderUid", luckyMoneyInfo.getSenderUid());
        jsonObject.put("receiveUid", luckyMoneyInfo.getReceiveUid());
        jsonObject.put("receiveNick", luckyMoneyInfo.getReceiveNick());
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
        // Unlike most siblings, this parse skips super.parseData and relies entirely on Gson's
        // name matching.
        Gson gson = new Gson();
        luckyMoneyInfo = gson.fromJson(data.toJSONString(), LuckyMoneyInfo.class);
    }
}
