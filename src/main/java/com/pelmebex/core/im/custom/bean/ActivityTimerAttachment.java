/*
 * Carries a TimerBean inside a custom attachment, converting it between Gson and fastjson in both
 * directions.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.room.activitytimer.TimerBean;

public class ActivityTimerAttachment extends CustomAttachment {

    private TimerBean timerBean;

    public ActivityTimerAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_ACTIVITY, CUSTOM_MSG_SUB_TYPE_ACTIVITY_TIMER);
    }

    public TimerBean getTimerBean() {
        return timerBean;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject;
        try {
            // Gson turns the bean into text, and fastjson then parses that text into the
            // JSONObject form packData must return; any failure yields an empty object.
            String json = new Gson().toJson(timerBean);
            jsonObject = JSON.parseObject(json);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    protected void parseData(JSONObject object) {
        try {
            // If decoding fails, the exception is only logged and timerBean keeps its earlier
            // value.
            timerBean = new Gson().fromJson(object.toJSONString(), TimerBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
