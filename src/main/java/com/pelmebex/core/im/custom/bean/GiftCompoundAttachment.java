/*
 * Holds a gift-compound notice, which parseData decodes with Gson by mapping the whole incoming
 * JSON onto a GiftCompoundMsgBean. The header type is fixed to CUSTOM_MSG_GIFT_COMPOUND, and only
 * the subtype is chosen by the caller.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class GiftCompoundAttachment extends CustomAttachment {
    private GiftCompoundMsgBean msgBean;

    public GiftCompoundAttachment(int subType) {
        super(CUSTOM_MSG_GIFT_COMPOUND, subType);
    }

    public GiftCompoundMsgBean getMsgBean() {
        return msgBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        msgBean = new Gson().fromJson(data.toJSONString(), GiftCompoundMsgBean.class);
    }

    public void setMsgBean(GiftCompoundMsgBean msgBean) {
        this.msgBean = msgBean;
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
