/*
 * Gives pages opened without a login a small set of native values: the app version, the install
 * channel and a device-info JSON, while the identity getters hand back nothing. Its only action is
 * closing the host, and only when the context it was built with is an Activity.
 */
package com.pelmebex.moshen.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.xchat_android_library.utils.AppVersionCodeUtil;
import com.pelmebex.xchat_android_library.utils.AppVersionUtil;
import com.orhanobut.logger.Logger;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * 不含登录信息的 H5 js 接口
 */
public class SimpleWebJsBridge {

    private static final String TAG = "t";


    private final Context context;


    public SimpleWebJsBridge(Context mActivity) {
        this.context = mActivity;

    }

    @JavascriptInterface
    public void closeWebView() {
        // The bridge may be built from any Context, but only an Activity can be finished, so any
        // other context makes this call do nothing.
        if (context instanceof android.app.Activity) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public String getAppVersion() {
        return AppVersionUtil.getVersionName(context);
    }

    @JavascriptInterface
    public String getDeviceId() {
        return "";
    }

    @JavascriptInterface
    public String getChannel() {
        String channel = ChannelReaderUtil.getChannel(XChatApplication.getInstance());
        // The channel is read through the application instance and falls back to official when it
        // is null or empty, so getDeviceInfo always gets a value.
        if (TextUtils.isEmpty(channel)) {
            channel = "official";
        }
        return channel;
    }


    @JavascriptInterface
    public String getTicket() {
        return "";
    }

    @JavascriptInterface
    public String getUid() {
        return "";
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Uses the same field names as the logged-in bridge but fewer of them, and appVersionCode
        // is sent as a string.
        JSONObject jsONObject = new JSONObject();
        jsONObject.put("os", "android");
        jsONObject.put("app", "yinbao");
        jsONObject.put("appVersion", AppVersionUtil.getVersionName(context));
        jsONObject.put("appVersionCode", String.valueOf(AppVersionCodeUtil.getVersionCode(context)));
        jsONObject.put("channel", getChannel());
        Log.e(TAG, "getDeviceInfo: " + jsONObject);
        return jsONObject.toJSONString();
    }

    @JavascriptInterface
    public void initNav(String json) {
        Logger.d("initNav: " + json);
    }
}
