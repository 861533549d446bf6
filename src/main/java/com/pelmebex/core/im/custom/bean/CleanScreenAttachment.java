/*
 * Holds a uid, nick and role type that parseData reads from JSON or the setters assign; packData
 * returns null instead of an object.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CleanScreenAttachment extends CustomAttachment {

    private long uid;
    private String nick;
    private int roleType;

    public CleanScreenAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return nick;
    }

    public int getRoleType() {
        return roleType;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject object) {
        // The primitive getters give 0 for a missing uid or roleType, while a missing nick becomes
        // null.
        uid = object.getLongValue("uid");
        nick = object.getString("nick");
        roleType = object.getIntValue("roleType");
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
