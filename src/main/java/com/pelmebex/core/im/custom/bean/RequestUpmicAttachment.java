/*
 * Carries the UserInfo of a user asking to go on mic, mapped whole to and from the message JSON by
 * a Gson string round trip.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.user.bean.UserInfo;

/**
 * 请求上麦
 */

public class RequestUpmicAttachment extends CustomAttachment{
    //绑定的用户信息
    private UserInfo userInfo;

    /**
     * The single-argument form fixes the first type to ANCHOR_ROOM_AUDIENCE_UPMIC; the
     * two-argument form below lets the caller choose both.
     */
    public RequestUpmicAttachment(int second) {
        this(ANCHOR_ROOM_AUDIENCE_UPMIC, second);
    }

    public RequestUpmicAttachment(int first, int second) {
        super(first, second);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(userInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The data object itself, not a nested key, becomes the UserInfo.
        userInfo = new Gson().fromJson(data.toJSONString(), UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
