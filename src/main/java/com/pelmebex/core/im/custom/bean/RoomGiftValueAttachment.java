/*
 * Wraps a RoomGiftValue in a gift-value sync message with both types fixed, converting it to and
 * from JSON by a Gson string round trip. Both directions catch any exception and print it rather
 * than throwing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;

public class RoomGiftValueAttachment extends CustomAttachment {

    //礼物价值
    private RoomGiftValue roomGiftValue;

    public RoomGiftValueAttachment() {
        super(CUSTOM_MSG_ROOM_GIFT_VALUE, CUSTOM_MSG_SUB_GIFT_VALUE_SYNC);
    }

    public RoomGiftValue getRoomGiftValue() {
        return roomGiftValue;
    }

    @Override
    protected JSONObject packData() {
        try {
            // A null value or a failed conversion makes packing fall back to the superclass
            // payload.
            if (roomGiftValue != null) {
                return JSON.parseObject(new Gson().toJson(roomGiftValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.packData();
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // If conversion fails, the stack trace is printed and roomGiftValue keeps whatever it
            // held before.
            roomGiftValue = new Gson().fromJson(data.toJSONString(), RoomGiftValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRoomGiftValue(RoomGiftValue roomGiftValue) {
        this.roomGiftValue = roomGiftValue;
    }
}
