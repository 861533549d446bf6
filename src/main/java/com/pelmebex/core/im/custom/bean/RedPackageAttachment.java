/*
 * Wraps a RedPackageNotifyInfo for a red-packet animation message; the first type is fixed to
 * CUSTOM_MSG_RED_PACKAGE and only the second comes from the caller. Lombok generates accessors,
 * equals and hashCode that include superclass fields, and toString.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.redpackage.RedPackageNotifyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 红包动画
 */

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class RedPackageAttachment extends CustomAttachment {

    private RedPackageNotifyInfo redPackageNotifyInfo;

    public RedPackageAttachment(int second) {
        super(CUSTOM_MSG_RED_PACKAGE, second);
    }

    @Override
    protected JSONObject packData() {
        // Gson writes the bean to a string which fastjson then parses, so key names follow Gson's
        // field mapping.
        return JSON.parseObject(new Gson().toJson(redPackageNotifyInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        redPackageNotifyInfo = new Gson().fromJson(data.toJSONString(), RedPackageNotifyInfo.class);
    }
}
