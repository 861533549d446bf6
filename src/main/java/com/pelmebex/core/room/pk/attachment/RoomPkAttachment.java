/*
 * Carries a room PK custom message whose payload depends on the sub-type in `second`: the invite
 * sub-type holds a string-keyed map of invited mic members, and every other sub-type holds one
 * RoomPkData. packData and parseData branch on the same test, so `second`, set in the constructor,
 * decides which field is written or filled. The other field stays null. Payloads are written with
 * one JSON library and read back through a JSON string by the other.
 */
package com.pelmebex.core.room.pk.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;

import java.util.Map;

public class RoomPkAttachment extends CustomAttachment {
    private Map<String, RoomPKInvitedUpMicMember> roomPKInvitedUpMicMemberMap;
    // 房间 PK 信息
    private RoomPkData roomPkData;

    public RoomPkAttachment(int second) {
        super(CUSTOM_MESS_HEAD_ROOM_PK, second);
    }

    public Map<String, RoomPKInvitedUpMicMember> getRoomPKInvitedUpMicMemberMap() {
        return roomPKInvitedUpMicMemberMap;
    }

    public RoomPkData getRoomPkData() {
        return roomPkData;
    }


    @Override
    protected JSONObject packData() {
        // 318: 邀请上麦成员表，其余为 PK 数据
        if (second == CUSTOM_MESS_SUB_ROOM_PK_INVITE) {
            // Gson serializes the map, then fastjson parses that text into the JSONObject the base
            // class expects.
            return JSON.parseObject(new Gson().toJson(roomPKInvitedUpMicMemberMap));
        } else {
            return JSON.parseObject(JSON.toJSONString(roomPkData));
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        if (second == CUSTOM_MESS_SUB_ROOM_PK_INVITE) {
            // The anonymous TypeToken subclass keeps the generic Map type, so Gson builds
            // RoomPKInvitedUpMicMember values rather than untyped maps.
            roomPKInvitedUpMicMemberMap = new Gson().fromJson(data.toJSONString(), new TypeToken<Map<String, RoomPKInvitedUpMicMember>>() {
            }.getType());
        } else {
            roomPkData = new Gson().fromJson(data.toJSONString(),  RoomPkData.class);
        }
    }

    public void setRoomPKInvitedUpMicMember(Map<String, RoomPKInvitedUpMicMember> roomPKInvitedUpMicMemberMap) {
        this.roomPKInvitedUpMicMemberMap = roomPKInvitedUpMicMemberMap;
    }

    public void setRoomPkData(RoomPkData roomPkData) {
        this.roomPkData = roomPkData;
    }
}
