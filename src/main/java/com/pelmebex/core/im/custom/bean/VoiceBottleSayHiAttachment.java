/*
 * Models the anonymous voice-bottle greeting as a custom attachment. Its VoiceBottleSayHiInfo goes
 * through JSON both ways. packData turns the bean into a fastjson object for sending. parseData
 * lets the base class parse first, then rebuilds the bean from the same data with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.audio.bean.VoiceBottleSayHiInfo;

/**
 * 匿名交友  招呼
 */
public class VoiceBottleSayHiAttachment extends CustomAttachment {

    /**
     * A public string key that this class does not read itself.
     */
    public static final String KEY_VOICE_BOTTLE_HAVE_SAY_HI = "key_voice_bottle_have_say_hi";

    private VoiceBottleSayHiInfo sayHiInfo;

    /**
     * Package-private; callers outside the package use the no-argument constructor, which fixes
     * the type codes.
     */
    VoiceBottleSayHiAttachment(int first, int second) {
        super(first, second);
    }


    public VoiceBottleSayHiInfo getSayHiInfo() {
        return sayHiInfo;
    }

    @Override
    protected JSONObject packData() {
        // Serialising and re-parsing gives the outgoing fastjson object exactly the bean's fields.
        String text = JSON.toJSONString(sayHiInfo);
        return JSON.parseObject(text);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        Gson gson = new Gson();
        sayHiInfo = gson.fromJson(data.toJSONString(), VoiceBottleSayHiInfo.class);
    }

    /**
     * Sets the voice-bottle header and greeting subtype; sayHiInfo stays null until parseData
     * fills it.
     */
    public VoiceBottleSayHiAttachment() {
        super(CUSTOM_MSG_VOICE_BOTTLE_HEAD, CUSTOM_MSG_VOICE_BOTTLE_SUB_HELLO);
    }
}
