/*
 * Shares a mini-world card inside the app. packData spreads the InAppSharingMiniWorldInfo fields
 * over top-level keys and turns its nested info into JSON with fastjson's JSON.toJSON. parseData
 * hands the whole payload to Gson to rebuild the info object. The written keys must therefore
 * match Gson's field names for that class. info must be set before packing, and uid is not
 * included.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.share.bean.InAppSharingMiniWorldInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingMiniWorldAttachment extends CustomAttachment {
    private String uid;
    private InAppSharingMiniWorldInfo info;

    public InAppSharingMiniWorldAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CUSTOM_MSG_SHARE_MINI_WORLD);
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
        info = new Gson().fromJson(data.toJSONString(), InAppSharingMiniWorldInfo.class);
    }
}
