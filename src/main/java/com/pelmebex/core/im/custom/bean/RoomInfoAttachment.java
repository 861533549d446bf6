/*
 * Carries a RoomInfo in a public field and packs it under the key roomInfo; it adds no parseData,
 * so incoming JSON goes through the superclass.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.room.bean.RoomInfo;

public class RoomInfoAttachment extends CustomAttachment {
    public RoomInfo roomInfo;

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomInfo", roomInfo);
        return jsonObject;
    }
}
