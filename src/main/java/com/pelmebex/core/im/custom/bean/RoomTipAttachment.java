/*
 * Room tip message between two users, packed as a top-level uid plus a nested data object holding
 * nick, targetUid and targetNick. parseData reads the same shape back, so both methods must change
 * together when a key is renamed or moved.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 房间提示类型
 *
 */
public class RoomTipAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private long targetUid;
    private String targetNick;

    public RoomTipAttachment(int main, int sub) {
        super(main, sub);
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();

        json.put("nick", nick);
        json.put("targetUid", targetUid);
        // A null or empty target nick is replaced by a fixed placeholder, and the field itself
        // keeps it, so getTargetNick returns the placeholder after packing.
        if (StringUtil.isEmpty(targetNick)) {
            targetNick = "某某";
        }
        json.put("targetNick", targetNick);

        // uid sits outside the data object, one level above the other three values.
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("data", json);
        return object;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        this.uid = jsonObject.getLong("uid");
        JSONObject data = jsonObject.getJSONObject("data");
        this.nick = data.getString("nick");
        // getLongValue yields 0 when targetUid is absent from the data object.
        this.targetUid = data.getLongValue("targetUid");
        this.targetNick = data.getString("targetNick");
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

}
