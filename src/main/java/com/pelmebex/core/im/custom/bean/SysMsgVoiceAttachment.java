/*
 * Voice system message holding a voice info object. Packing serializes with fastjson alone, while
 * parsing maps the JSON with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.audio.bean.SysMsgVoiceInfo;

public class SysMsgVoiceAttachment extends CustomAttachment {

    private SysMsgVoiceInfo voiceInfo;

    public SysMsgVoiceAttachment(int type, int subType) {
        super(type, subType);
    }

    public SysMsgVoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(voiceInfo));
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // The base class handling runs on the same JSON object before the voice info is read from
        // it.
        super.parseData(jsonObject);
        voiceInfo = new Gson().fromJson(jsonObject.toJSONString(), SysMsgVoiceInfo.class);
    }
}
