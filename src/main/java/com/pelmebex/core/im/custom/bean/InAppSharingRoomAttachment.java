/*
 * Shares a room card inside the app. packData writes the InAppSharingRoomInfo fields as top-level
 * keys, with its nested info converted by fastjson's JSON.toJSON. parseData maps the entire
 * payload back through Gson into a new info object. Reading works only if these keys match Gson's
 * field names for the class. info must be non-null before packing, and uid is left out.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.share.bean.InAppSharingRoomInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingRoomAttachment extends CustomAttachment {
    private String uid;
    private InAppSharingRoomInfo info;

    public InAppSharingRoomAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CUSTOM_MSG_SHARE_ROOM);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("info", JSON.toJSON(info.getInfo()));
        data.put("title", info.getTitle());
        data.put("avatar", info.getAvatar());
        data.put("actionName", info.getActionName());
        data.put("routerValue", info.getRouterValue());
        data.put("routerType", info.getRouterType());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        info = new Gson().fromJson(data.toJSONString(), InAppSharingRoomInfo.class);
    }
}
