/*
 * Custom chat message body carrying a user's nick, gender and avatar as JSON: packData builds the
 * payload and parseData fills the public fields back from it.
 */
package com.pelmebex.core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

/**
 * 离开模式自定义消息体
 */

public class LeaveModeAttachment extends CustomAttachment {

    public String nick;
    public int gender;
    public String avatar;

    public LeaveModeAttachment() {
        super(CUSTOM_MSG_LEAVE_MODE, CUSTOM_MSG_LEAVE_MODE_NOTICE);
    }

    @Override
    protected JSONObject packData() {
        // A null nick or avatar is left out of the JSON rather than written as null; gender is
        // always written, 0 when never set.
        JSONObject data = new JSONObject();
        if (nick != null) {
            data.put("nick", nick);
        }
        data.put("gender", gender);
        if (avatar != null) {
            data.put("avatar", avatar);
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Keys missing from the payload leave the current field value in place instead of clearing
        // it.
        if (data != null) {
            if (data.containsKey("nick")) {
                nick = data.getString("nick");
            }

            if (data.containsKey("gender")) {
                gender = data.getIntValue("gender");
            }

            if (data.containsKey("avatar")) {
                avatar = data.getString("avatar");
            }
        }
    }
}
