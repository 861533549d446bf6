/*
 * Carries an AuctionInfo as the message's data, converted whole to and from JSON with fastjson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.room.auction.bean.AuctionInfo;

/**
 * 竞拍消息: the room auction (header 1) as it stands at start (11), finish (12) or a new bid (13).
 */
public class AuctionAttachment extends CustomAttachment {

    private AuctionInfo auctionInfo;

    public AuctionAttachment(int first, int second) {
        super(first, second);
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    @Override
    protected JSONObject packData() {
        // fastjson maps the bean to a JSONObject of its properties, which becomes the message's
        // data.
        return (JSONObject) JSON.toJSON(auctionInfo);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Re-serializes the data to a string and binds it to AuctionInfo, so property names must
        // match the bean's.
        auctionInfo = JSON.parseObject(data.toJSONString(), AuctionInfo.class);
    }
}
