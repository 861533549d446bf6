/*
 * Carries an invite message whose popInfo value is itself a JSON string; parsing decodes the
 * payload with Gson into a CpInviteMessage, copies its fields, then decodes popInfo a second time
 * into the CpInviteInfo entity.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.relation.cp.CpInviteInfo;
import com.pelmebex.core.relation.cp.CpInviteMessage;

public class CpInviteAttachment extends CustomAttachment {
    public int routerType;
    public String msg;
    public String title;
    public int mSecond;
    public String routerValue;
    private CpInviteInfo entity;
    final String TAG = "CpInviteAttachment";

    public CpInviteAttachment(int second) {
        super(CP_INVITE_MESSAGE, second);
    }

    public CpInviteInfo getEntity() {
        return entity;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("routerType", routerType);
        object.put("msg", msg);
        // routerValue goes out under the popInfo key, which is where parseData reads it back.
        object.put("popInfo", routerValue);
        object.put("title", title);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        super.parseData(object);
        if (object == null) return;
        Gson gson = new Gson();
        CpInviteMessage inviteMessage = gson.fromJson(object.toJSONString(), CpInviteMessage.class);
        msg = inviteMessage.getMsg();
        title = inviteMessage.getTitle();
        routerType = inviteMessage.getRouterType();
        routerValue = inviteMessage.getPopInfo();
        // routerValue is treated as JSON text, so entity is filled only when popInfo holds a
        // serialized CpInviteInfo; a null popInfo leaves entity null.
        entity = gson.fromJson(routerValue, CpInviteInfo.class);
    }
}
