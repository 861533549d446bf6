/*
 * Carries a notice that a user joined a mini world: user id, nickname, world id and world name.
 * packData turns the whole object into JSON through fastjson, so the keys follow the Lombok getter
 * names. parseData reads the same four keys back after the base class has parsed the payload.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JoinMiniWorldNoticeAttachment extends CustomAttachment {

    private long uid;

    private String nick;

    private long worldId;

    private String worldName;

    public JoinMiniWorldNoticeAttachment() {
        // The no-argument constructor fixes the header type to the mini-world type and the subtype
        // to the group-room join notice.
        this(CUSTOM_MSG_MINI_WORLD, CUSTOM_MSG_GROUP_ROOM_JOIN_NOTICE);
    }

    public JoinMiniWorldNoticeAttachment(int type, int subType) {
        super(type, subType);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(this));
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A null payload leaves every field at its default. A missing key gives 0 for the ids and
        // null for the strings.
        if(data == null) {
            return;
        }
        this.uid = data.getLongValue("uid");
        this.nick = data.getString("nick");
        this.worldId = data.getLongValue("worldId");
        this.worldName = data.getString("worldName");
    }

    @Override
    public String toString() {
        return "JoinMiniWorldNoticeAttachment{uid=" + uid + ", nick='" + nick + "', worldId=" + worldId
                + ", worldName='" + worldName + "'}";
    }

}
