/*
 * Oracle message attachment. packData writes the bean's seven fields under explicit keys, and
 * parseData maps incoming JSON back into a TarotMsgBean with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * @Description: 神谕消息
 */
public class TarotAttachment extends CustomAttachment{

    public TarotAttachment(int type, int subType) {
        super(type, subType);
    }

    private TarotMsgBean tarotMsgBean;


    public TarotMsgBean getTarotMsgBean() {
        return tarotMsgBean;
    }

    @Override
    protected JSONObject packData() {
        // tarotMsgBean must be set before packing, because every key reads from it. The key
        // strings match TarotMsgBean's field names, so Gson can read the packed object back.
        JSONObject content = new JSONObject();
        content.put("chargeProdId", tarotMsgBean.getChargeProdId());
        content.put("chargeProdName", tarotMsgBean.getChargeProdName());
        content.put("drawGoldNum", tarotMsgBean.getDrawGoldNum());
        content.put("nick", tarotMsgBean.getNick());
        content.put("roomUid", tarotMsgBean.getRoomUid());
        content.put("uid", tarotMsgBean.getUid());
        content.put("drawMsgText", tarotMsgBean.getDrawMsgText());
        return content;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // Keys missing from the JSON leave Gson defaults: 0 for the long fields and null for the
        // strings.
        tarotMsgBean = new Gson().fromJson(jsonObject.toJSONString(), TarotMsgBean.class);
    }

    public void setTarotMsgBean(TarotMsgBean tarotMsgBean) {
        this.tarotMsgBean = tarotMsgBean;
    }
}
