/*
 * Carries a lucky-gift result for several recipients; the caller chooses header and sub-type.
 * packData nests the gift list and receiving user under a luckyGiftList object, adds sender, gift
 * and recipient details, and skips a few optional keys. parseData reads everything into a
 * LuckyBagGifts through Gson and then lifts the nested list and user back onto top-level fields,
 * so the two methods mirror each other.
 */
package com.pelmebex.core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.LuckyGiftList;

public class MultiLuckyGiftAttachment extends CustomAttachment{

    private LuckyBagGifts multiLuckyGiftReceiveInfo;

    public MultiLuckyGiftAttachment(int first, int second) {
        super(first, second);
    }

    public LuckyBagGifts getMultiLuckyGiftReceiveInfo() {
        return multiLuckyGiftReceiveInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", multiLuckyGiftReceiveInfo.getNick());
        // The nested luckyGiftList object is written only when a gift list exists, and parseData
        // relies on that object to restore giftList and user.
        if(multiLuckyGiftReceiveInfo.getGiftList() != null){
            JSONObject luckyGifts = new JSONObject();
            luckyGifts.put("giftList",multiLuckyGiftReceiveInfo.getGiftList());
            luckyGifts.put("user",multiLuckyGiftReceiveInfo.getUser());
            data.put("luckyGiftList", luckyGifts);
        }
        if (multiLuckyGiftReceiveInfo.getDisplayGift() != null) {
            data.put("displayGift",multiLuckyGiftReceiveInfo.getDisplayGift());
        }
        data.put("uid", multiLuckyGiftReceiveInfo.getUid());
        // luckyGiftSvgaUrl is omitted when null or empty rather than written as an empty string.
        if(!TextUtils.isEmpty(multiLuckyGiftReceiveInfo.getLuckyGiftSvgaUrl())){
            data.put("luckyGiftSvgaUrl", multiLuckyGiftReceiveInfo.getLuckyGiftSvgaUrl());
        }

        data.put("giftId", multiLuckyGiftReceiveInfo.getGiftId());
        data.put("giftName", multiLuckyGiftReceiveInfo.getGiftName());
        // getUser is read without a check here and again for targetUid, so a user must be set even
        // when giftList is null.
        data.put("targetNick", multiLuckyGiftReceiveInfo.getUser().getNick());
        data.put("giftNum", multiLuckyGiftReceiveInfo.getGiftNum());
        data.put("isShowAnimation",multiLuckyGiftReceiveInfo.isShowAnimation());
        data.put("targetUid",multiLuckyGiftReceiveInfo.getUser().getUid());
        if (multiLuckyGiftReceiveInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", multiLuckyGiftReceiveInfo.getGiftValueVos());
        }

        JSONArray targetUids = new JSONArray();
        for(int i = 0; i < multiLuckyGiftReceiveInfo.getTargetUids().size(); i++) {
            targetUids.add(multiLuckyGiftReceiveInfo.getTargetUids().get(i));
        }
        data.put("targetUids",targetUids);
        data.put("currentTime", multiLuckyGiftReceiveInfo.getCurrentTime());

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        multiLuckyGiftReceiveInfo = gson.fromJson(data.toJSONString(),LuckyBagGifts.class);

        // Gson fills luckyGiftList from the nested object. Copying its list and user up makes
        // getGiftList and getUser match what the sender set before packing.
        LuckyGiftList giftList = multiLuckyGiftReceiveInfo.getLuckyGiftList();
        if(giftList != null){
            multiLuckyGiftReceiveInfo.setGiftList(giftList.getGiftList());
            multiLuckyGiftReceiveInfo.setUser(giftList.getUser());
        }
    }

    public void setMultiLuckyGiftAttachment(LuckyBagGifts multiLuckyGiftReceiveInfo) {
        this.multiLuckyGiftReceiveInfo = multiLuckyGiftReceiveInfo;
    }
}
