/*
 * Carries a public-screen welcome entry for a room. WelcomeInfo is turned into JSON with Gson and
 * read back from it with Gson. Both directions catch and print exceptions, so a bad payload never
 * escapes these methods. isNeedAddToMsg then checks whether the welcome is aimed at the logged-in
 * user.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.room.bean.WelcomeInfo;

public class WelcomeAttachment extends CustomAttachment {

    private WelcomeInfo welcomeInfo;

    public WelcomeAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_PUBLIC_SCREEN, CUSTOM_MSG_SUB_TYPE_PUBLIC_SCREEN_WELCOME);
    }

    public WelcomeInfo getWelcomeInfo() {
        return welcomeInfo;
    }

    public boolean isNeedAddToMsg() {
        // Example: targetUid 1001 with current uid 1001 gives true. A targetUid of 0 gives false
        // even if the current uid is also 0, because the target must be positive.
        return this.welcomeInfo != null && this.welcomeInfo.getTargetUid() > 0 && welcomeInfo.getTargetUid() == AuthModel.get().getCurrentUid();
    }

    @Override
    protected JSONObject packData() {
        // Gson writes the text and fastjson parses it into the JSONObject the base class expects.
        JSONObject json = null;
        try {
            if (welcomeInfo != null) {
                Gson gson = new Gson();
                String s = gson.toJson(welcomeInfo);
                json = JSON.parseObject(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // packData never returns null: a missing bean or a failed conversion gives an empty
        // object.
        if (json == null) {
            json = new JSONObject();
        }
        return json;
    }

    @Override
    protected void parseData(JSONObject data) {
        // On a parse failure the trace is printed and welcomeInfo keeps its earlier value, which
        // is null if nothing was set.
        try {
            Gson gson = new Gson();
            welcomeInfo = gson.fromJson(data.toJSONString(), WelcomeInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWelcomeInfo(WelcomeInfo welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }


}
