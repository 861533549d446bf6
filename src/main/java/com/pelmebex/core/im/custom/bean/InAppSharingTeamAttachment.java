/*
 * Shares a team card inside the app. Unlike the other sharing attachments, packData serializes the
 * whole InAppSharingTeamInfo with Gson and reparses the result as a fastjson JSONObject. Both
 * directions therefore use Gson's field names and stay symmetric.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.share.bean.InAppSharingTeamInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingTeamAttachment extends CustomAttachment {
    private String uid;
    private InAppSharingTeamInfo info;

    public InAppSharingTeamAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CUSTOM_MSG_SHARE_TEAM);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(info));
    }

    @Override
    protected void parseData(JSONObject data) {
        info = new Gson().fromJson(data.toJSONString(), InAppSharingTeamInfo.class);
    }
}
