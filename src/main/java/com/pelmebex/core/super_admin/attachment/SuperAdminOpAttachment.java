/*
 * Carries a SaOpInfo as the payload of a custom chat room attachment and converts it to and from
 * the JSONObject that the parent class packs and parses. Gson maps the bean to and from a string,
 * and fastjson turns that string into a JSONObject or back.
 */
package com.pelmebex.core.super_admin.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.super_admin.bean.SaOpInfo;

public class SuperAdminOpAttachment extends CustomAttachment {

    private SaOpInfo info;

    public SuperAdminOpAttachment(int first, int second) {
        super(first, second);
    }

    public SaOpInfo getInfo() {
        return info;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            if (info != null) {
                data = JSON.parseObject(new Gson().toJson(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If info is null or conversion throws, an empty JSONObject is returned, so packData never
        // returns null.
        if(data == null){
            data = new JSONObject();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // A failed parse is only printed, and info keeps its previous value, which may be
            // null.
            info = new Gson().fromJson(JSON.toJSONString(data),SaOpInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setInfo(SaOpInfo info) {
        this.info = info;
    }
}
