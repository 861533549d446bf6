/*
 * Carries app payment parameters; the first five fields map to lowercase wire names for both
 * fastjson and Gson, and the rest keep their Java names.
 */
package com.pelmebex.core.pay.bean.wechatpay;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WeChatAppParam {

    @JSONField(name = "appid")
    @SerializedName(value = "appid")
    private String appId;
    @JSONField(name = "partnerid")
    @SerializedName(value = "partnerid")
    private String partnerId;
    @JSONField(name = "prepayid")
    @SerializedName(value = "prepayid")
    private String prepayId;
    /**
     * The field cannot be named package, a Java keyword, so these annotations give it that wire
     * name in both libraries.
     */
    @JSONField(name = "package")
    @SerializedName(value = "package")
    private String packageValue;
    @JSONField(name = "noncestr")
    @SerializedName(value = "noncestr")
    private String nonceStr;
    private String timestamp;
    private String sign;
    private String channel;
    private int programType;
    private String originalId;
    private String chargePage;

}
