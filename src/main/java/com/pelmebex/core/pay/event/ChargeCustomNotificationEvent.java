/*
 * Event carrying a JSON attachment; chained Lombok setters return the event, so it can be built in
 * one expression.
 */
package com.pelmebex.core.pay.event;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 充值后更新自定义的信息,
 * 不在此类中进行逻辑的处理
 */
@Data
@Accessors(chain = true)
public class ChargeCustomNotificationEvent {
    private JSONObject attachment;
}
