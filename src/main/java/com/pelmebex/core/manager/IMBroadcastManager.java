/*
 * Singleton that watches NIM broadcast messages between onCreate and onDestroy. Each message's
 * content is parsed as JSON. Its "body" string is then parsed into a BaseProtocol, and only the
 * all-service push with the app-update sub type posts an ImPushUpdateAppEvent on the default
 * EventBus. Empty content, a missing or empty body, and parse failures are all dropped silently.
 */
package com.pelmebex.core.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.bean.BaseProtocol;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.upgrade.event.ImPushUpdateAppEvent;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

import org.greenrobot.eventbus.EventBus;

public class IMBroadcastManager {

    /**
     * Non-null only while registered with the SDK; it guards against double registration.
     */
    private Observer<BroadcastMessage> observer;

    private IMBroadcastManager() {
    }

    private static final class Helper {
        private static final IMBroadcastManager INSTANCE = new IMBroadcastManager();
    }

    public static IMBroadcastManager get() {
        return Helper.INSTANCE;
    }

    private void onReceivedNimBroadcastMessage(String body) {
        // Malformed JSON is swallowed, and a null parse result is dropped by the check below.
        BaseProtocol baseProtocol = null;
        try {
            baseProtocol = JSON.parseObject(body, BaseProtocol.class);
        } catch (Exception ignored) {
        }
        if (baseProtocol == null) {
            return;
        }
        int first = baseProtocol.getFirst();
        int second = baseProtocol.getSecond();
        // Both codes must match; every other first and second pair is ignored.
        if (first == CustomAttachment.CUSTOM_MSG_HEADER_ALL_SERVICE_PUSH && second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_PUSH_APP_TO_UPDATE) {
            EventBus.getDefault().post(new ImPushUpdateAppEvent());
        }
    }

    public void onCreate() {
        // Repeated onCreate calls without onDestroy do not register a second observer.
        if (observer == null) {
            observer = message -> {
                if (message != null) {
                    String content = message.getContent();
                    if (TextUtils.isEmpty(content)) return;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = JSON.parseObject(content);
                    } catch (Exception ignored) {
                    }
                    if (jsonObject == null) {
                        return;
                    }
                    // Messages without a "body" key are ignored.
                    if (jsonObject.containsKey("body")) {
                        String body = jsonObject.getString("body");
                        if (TextUtils.isEmpty(body)) return;
                        onReceivedNimBroadcastMessage(body);
                    }
                }
            };
            // true registers the observer; onDestroy passes the same instance with false to
            // unregister it.
            NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, true);
        }
    }

    public void onDestroy() {
        if (observer != null) {
            NIMSDK.getMsgServiceObserve().observeBroadcastMessage(observer, false);
            // Clearing the field lets a later onCreate register again.
            observer = null;
        }
    }
}
