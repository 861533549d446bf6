/*
 * Custom IM attachment that carries unread counters for world dynamics: a total, counts for likes,
 * comments, shares and replies, and an avatar. parseData first lets the base class read the data,
 * then copies each counter key that is present. packData adds nothing beyond the base class.
 */
package com.pelmebex.core.community.attachment;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

/**
 * 未读消息
 *
 */
public class UnReadCountAttachment extends CustomAttachment {

    private int total;
    private int like;
    private int comment;
    private int share;
    private String avatar;
    private int reply;

    /**
     * Both the header type and the sub type are fixed, so every instance is the unread-count kind.
     */
    public UnReadCountAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_WORLD_DYNAMIC, CUSTOM_DYNAMTC_UNREADCOUNT);
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected JSONObject packData() {
        return super.packData();
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Each key is read only when present, so a missing key leaves the field unchanged (0 or
        // null on a new instance); for example, {"total":3} sets total to 3 and leaves like at 0.
        if (data.containsKey("total")){
            total = data.getIntValue("total");
        }
        if (data.containsKey("like")){
            like = data.getIntValue("like");
        }
        if (data.containsKey("comment")){
            comment = data.getIntValue("comment");
        }
        if (data.containsKey("share")){
            share = data.getIntValue("share");
        }
        if (data.containsKey("avatar")){
            avatar = data.getString("avatar");
        }
        if (data.containsKey("reply")){
            reply = data.getIntValue("reply");
        }
    }
}
