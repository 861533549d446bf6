/*
 * Custom chat attachment that carries an AitFriendsInfo under the public chat hall type and its
 * ait subtype. packData turns the info into a fastjson object by writing it to a JSON string and
 * parsing that string back. parseData rebuilds the info from JSON with Gson, so fastjson and Gson
 * must map the same field names.
 */
package com.pelmebex.core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.public_chat_hall.bean.AitFriendsInfo;

public class AitFriendsAttachment extends CustomAttachment {

    private AitFriendsInfo aitFriendsInfo;

    public AitFriendsAttachment() {
        super(CUSTOM_MSG_PUBLIC_CHAT_HALL, CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT);
    }

    public AitFriendsInfo getAitFriendsInfo() {
        return aitFriendsInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = JSON.parseObject(JSON.toJSONString(aitFriendsInfo));
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        aitFriendsInfo = new Gson().fromJson(object.toJSONString(), AitFriendsInfo.class);
    }

    public void setAitFriendsInfo(AitFriendsInfo aitFriendsInfo) {
        this.aitFriendsInfo = aitFriendsInfo;
    }
}
