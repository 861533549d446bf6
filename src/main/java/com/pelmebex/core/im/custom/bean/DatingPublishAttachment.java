/*
 * Carries a list of DatingNotifyInfo entries for the dating publish result, with the header and
 * sub code both supplied by the caller. The list travels as a JSON array under one key and moves
 * between fastjson and Gson through its string form.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.room.bean.DatingNotifyInfo;

import java.util.List;

public class DatingPublishAttachment extends CustomAttachment {

    private List<DatingNotifyInfo> datingNotifyInfos;

    public DatingPublishAttachment(int first, int second) {
        super(first, second);
    }

    public List<DatingNotifyInfo> getDatingNotifyInfos() {
        return datingNotifyInfos;
    }

    /**
     * Writes the list under a "list" key, which parseData reads back. Gson
     * renders a list as a JSON array, not an object.
     */
    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        if (datingNotifyInfos != null) {
            object.put("list", JSON.parseArray(new Gson().toJson(datingNotifyInfos)));
        }
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // If "list" is absent, the field is left as it was, which is null on a newly built
        // instance.
        if (data.containsKey("list")) {
            // The TypeToken keeps the element type at runtime, so Gson builds DatingNotifyInfo
            // objects instead of generic maps.
            datingNotifyInfos = new Gson().fromJson(data.getJSONArray("list").toJSONString(), new TypeToken<List<DatingNotifyInfo>>() {
            }.getType());
        }
    }

    public void setDatingNotifyInfos(List<DatingNotifyInfo> datingNotifyInfos) {
        this.datingNotifyInfos = datingNotifyInfos;
    }


}
