/*
 * Carries a LotteryInfo as the message's data, converted whole to and from JSON with fastjson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.activity.bean.LotteryInfo;

/**
 * 抽奖消息 (header 13): tells the user that a lottery chance is open.
 */
public class LotteryAttachment extends CustomAttachment {

    private LotteryInfo lotteryInfo;

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public void setLotteryInfo(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
    }

    @Override
    protected JSONObject packData() {
        return (JSONObject) JSON.toJSON(lotteryInfo);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Binds the data through its JSON string, so property names must match LotteryInfo's.
        lotteryInfo = JSON.parseObject(data.toJSONString(), LotteryInfo.class);
    }
}
