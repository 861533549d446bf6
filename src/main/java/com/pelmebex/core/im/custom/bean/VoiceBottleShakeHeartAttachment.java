/*
 * Models the voice-bottle shake message as a custom attachment that reuses VoiceBottleSayHiInfo as
 * its payload. A public constructor sets the shake subtype and stores the bean. packData
 * serialises that bean to a fastjson object, and parseData runs the base parsing, then rebuilds
 * the bean from the received data with Gson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.audio.bean.VoiceBottleSayHiInfo;

/**
 * 匿名交友   摇一摇
 */
public class VoiceBottleShakeHeartAttachment extends CustomAttachment {

    /**
     * A public string key that this class does not read itself.
     */
    public static final String KEY_VOICE_BOTTLE_NEED_SHAKE_HEART = "key_voice_bottle_need_shake_heart";
    private VoiceBottleSayHiInfo sayHiInfo;

    /**
     * Package-private constructor that lets code in this package pass its own type codes and
     * leaves sayHiInfo unset.
     */
    VoiceBottleShakeHeartAttachment(int first, int second) {
        super(first, second);
    }


    public VoiceBottleSayHiInfo getSayHiInfo() {
        return sayHiInfo;
    }

    @Override
    protected JSONObject packData() {
        // Serialises with fastjson, then parses back, so the sent object holds exactly the bean's
        // properties.
        String text = JSON.toJSONString(sayHiInfo);
        return JSON.parseObject(text);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Base parsing runs before the whole data object is bound to the payload bean.
        super.parseData(data);
        Gson gson = new Gson();
        sayHiInfo = gson.fromJson(data.toJSONString(), VoiceBottleSayHiInfo.class);
    }

    /**
     * Sets the voice-bottle header with the heart subtype and keeps the given bean, ready for
     * packData.
     */
    public VoiceBottleShakeHeartAttachment(VoiceBottleSayHiInfo info) {
        super(CUSTOM_MSG_VOICE_BOTTLE_HEAD, CUSTOM_MSG_VOICE_BOTTLE_SUB_HEART);
        sayHiInfo = info;
    }
}
