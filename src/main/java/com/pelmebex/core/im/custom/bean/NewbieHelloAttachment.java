/*
 * Carries newbie-greeting info under the newbie header with a sub-type the caller chooses,
 * converting it in both directions with Gson and fastjson.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.newbie.NewbieHelloInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors and toString. Because callSuper is true, equals and hashCode include
 * the inherited state.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewbieHelloAttachment extends CustomAttachment {

    private NewbieHelloInfo newbieHelloInfo;

    public NewbieHelloAttachment(int second) {
        super(CUSTOM_MSG_NEWBIE, second);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(newbieHelloInfo));
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        newbieHelloInfo = new Gson().fromJson(jsonObject.toJSONString(), NewbieHelloInfo.class);
    }
}
