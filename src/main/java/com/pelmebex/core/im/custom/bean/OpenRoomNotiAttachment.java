/*
 * Carries a notice that a user opened a room. parseData fills uid, nick and avatar from incoming
 * JSON and getters read them, while packData sends an empty object, so none of these fields is
 * written on the way out.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 开房通知信息
 */

public class OpenRoomNotiAttachment extends CustomAttachment {
    private long uid;
    private String nick;
    private String avatar;

    OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLong("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");

        // nick and avatar are read twice: the top-level values above are overwritten here by the
        // ones under the nested userVo object, even when userVo lacks them.
        JSONObject userVo = data.getJSONObject("userVo");
        nick = userVo.getString("nick");
        avatar = userVo.getString("avatar");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
