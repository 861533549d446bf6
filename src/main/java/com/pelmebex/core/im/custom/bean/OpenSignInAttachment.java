/*
 * Holds an ImNotice for a message that opens the sign-in dialog, converting it to and from
 * fastjson's JSONObject by round-tripping through a Gson JSON string.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.radish.signin.bean.ImNotice;

/**
 * 打开签到弹框界面
 */

public class OpenSignInAttachment extends CustomAttachment {

    public OpenSignInAttachment(int first, int second) {
        super(first, second);
    }


    private ImNotice imNotice;

    public ImNotice getImNotice() {
        return imNotice;
    }

    @Override
    protected JSONObject packData() {
        // With no notice set, packing falls back to the superclass payload rather than serializing
        // null.
        if (imNotice != null) {
            String json = new Gson().toJson(imNotice);
            return JSON.parseObject(json);
        }

        return super.packData();
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // The superclass parse runs first; the whole data object, not a sub-key, is then mapped
        // onto ImNotice.
        if (data != null) {
            imNotice = new Gson().fromJson(data.toJSONString(), ImNotice.class);
        }
    }

}
