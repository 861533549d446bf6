/*
 * Holds a room wish list message: the room uid, the sender uid and a list of wished gifts.
 * parseData reads the two uids with fastjson and binds the gifts array to WishItemInfo objects
 * with Gson. Setters let callers fill the same fields directly.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.pelmebex.core.room.wishlist.WishItemInfo;

import java.util.List;

public class WishListAttachment extends CustomAttachment {

    private long senderUid;
    private long roomUid;
    private List<WishItemInfo> gifts;

    public WishListAttachment(int first, int second) {
        super(first, second);
    }

    public List<WishItemInfo> getGifts() {
        return gifts;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getSenderUid() {
        return senderUid;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue gives 0 when the key is missing, so absent uids read as 0.
        roomUid = data.getLongValue("roomUid");
        senderUid = data.getLongValue("senderUid");
        // Expects a gifts array in the data, because its text form is passed on at once.
        JSONArray giftsJSON = data.getJSONArray("gifts");
        Gson gson = new Gson();
        // The anonymous TypeReference subclass keeps the generic List<WishItemInfo> type, so Gson
        // builds WishItemInfo elements rather than maps.
        gifts = gson.fromJson(giftsJSON.toJSONString(), new TypeReference<List<WishItemInfo>>() {
        }.getType());
    }

    public void setGifts(List<WishItemInfo> gifts) {
        this.gifts = gifts;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
