/*
 * Callback for a received custom notification delivered as a JSONObject; the constant holds the
 * callback method's name.
 */
package com.pelmebex.core.im.notification;

import com.alibaba.fastjson.JSONObject;

public interface INotificationCoreClient {

    /**
     * 接收到自定义的系统通知
     */
    String METHOD_ON_RECEIVED_CUSTOM_NOTIFICATION = "onReceivedCustomNotification";
    void onReceivedCustomNotification(JSONObject notification);
}
