/*
 * Holds a vehicle effect id, the sender's uid and nick, and a promotion view type and link, packed
 * into flat JSON and read back key by key.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CarAttachment extends CustomAttachment {
    //座驾特效id
    public String effect;
    public long uid;
    public String msg;
    public String nick;

    // 走马推广 类型
    public int otherViewType;
    // 走马推广 链接
    public String viewUrl;

    public int mSecond;

    public CarAttachment(int first, int second) {
        super(first, second);
        // The subtype given to the constructor is also kept in mSecond.
        mSecond = second;
    }


    @Override
    protected JSONObject packData() {
        // msg is not written here although parseData reads it, so it only arrives from incoming
        // payloads.
        JSONObject object = new JSONObject();
        object.put("effect", effect);
        object.put("nick", nick);
        object.put("uid", uid);
        object.put("otherViewType",otherViewType);
        object.put("viewUrl",viewUrl);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        super.parseData(object);
        // Every key is optional: an absent key leaves its field unchanged, and otherViewType uses
        // the primitive getter, so a null value reads as 0.
        if (object == null) return;
        if (object.containsKey("msg"))
            msg = object.getString("msg");
        if (object.containsKey("nick"))
            nick = object.getString("nick");
        if (object.containsKey("uid"))
            uid = object.getLong("uid");
        if (object.containsKey("effect"))
            effect = object.getString("effect");
        if (object.containsKey("otherViewType"))
            otherViewType = object.getIntValue("otherViewType");
        if(object.containsKey("viewUrl"))
            viewUrl = object.getString("viewUrl");
    }


}
