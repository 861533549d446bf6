/*
 * Carries a single text notice. packData writes only "msg", and parseData runs the base class
 * parsing before reading "msg", which is null when the key is absent.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息通告自定义附属类
 */
public class ImTipAttachment extends CustomAttachment {

    private String msg;

    public ImTipAttachment(int type, int subType) {
        super(type, subType);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        msg = data.getString("msg");
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
