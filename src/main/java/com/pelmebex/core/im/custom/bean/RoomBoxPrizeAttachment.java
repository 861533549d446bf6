/*
 * Describes a prize opened from a room box. parseData reads every field from flat top-level keys
 * of incoming JSON, while packData writes a different, nested shape holding only uid and the prize
 * name. toString reports uid, prize name, nick, room uid, prize count and the first and second
 * types, but leaves out boxTypeStr and userLevelLimit.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 提示用户开出宝箱抽奖信息
 */

public class RoomBoxPrizeAttachment extends CustomAttachment {
    private long uid;
    private String prizeName;
    private String nick;
    //用户房间uid
    private long roomUid;
    private String boxTypeStr;
    //提示前端展示数量
    private int prizeNum;

    //用户等级限制
    private int userLevelLimit;

    public RoomBoxPrizeAttachment(int first, int second) {
        super(first, second);
    }

    public String getBoxTypeStr() {
        return boxTypeStr;
    }

    public String getNick() {
        return nick;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getUid() {
        return uid;
    }

    public int getUserLevelLimit() {
        return userLevelLimit;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        // An empty or null prize name is replaced with the placeholder before packing, and the
        // field itself keeps the placeholder afterwards.
        if (StringUtil.isEmpty(prizeName)) {
            prizeName = "未知";
        }
        jsonObject.put("prizeName", prizeName);

        // The packed shape is uid beside a nested data object; for example uid 7 with an empty
        // name gives {"uid":7,"data":{"prizeName":"未知"}}.
        JSONObject context = new JSONObject();
        context.put("uid", uid);
        context.put("data", jsonObject);
        return context;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue and getIntValue return 0 for missing keys, so an absent uid, roomUid,
        // prizeNum or userLevelLimit reads as 0, and missing string keys give null.
        uid = data.getLongValue("uid");
        prizeName = data.getString("prizeName");
        nick = data.getString("nick");
        boxTypeStr = data.getString("boxTypeStr");
        roomUid = data.getLongValue("roomUid");
        prizeNum = data.getIntValue("prizeNum");
        userLevelLimit = data.getIntValue("userLevelLimit");
    }

    public void setBoxTypeStr(String boxTypeStr) {
        this.boxTypeStr = boxTypeStr;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserLevelLimit(int userLevelLimit) {
        this.userLevelLimit = userLevelLimit;
    }

    @Override
    public String toString() {
        return "RoomBoxPrizeAttachment{" +
                "uid=" + uid +
                ", prizeName='" + prizeName + '\'' +
                ", nick='" + nick + '\'' +
                ", roomUid=" + roomUid +
                ", prizeNum=" + prizeNum +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
