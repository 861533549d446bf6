/*
 * Answers the bridge's "option" call. It stamps the start time, copies an optional verifyToken
 * from the JSON request into the shared ConfigManager instance, refreshes that config, and replies
 * with the SDK names and versions. The reply also reports whether the SDK runs without its own UI,
 * based on the type of the handler's context.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.biometrics.jni.VersionKey;
import com.alibaba.security.realidentity.activity.RPWebViewActivity;

import org.json.JSONObject;

@ApiName(value = "option")
public class OptionHandler extends ApiBase {

    @Override
    public final boolean handle(String req_str, ActionCallback action) {
        // Recorded before any parsing, so the time marks when the option request arrived.
        ConfigManager.ConfigInstance.getInstance().startTime = System.currentTimeMillis();
        try {
            String verifyToken = new JSONObject(req_str).optString("verifyToken");
            // A missing or empty token leaves the previously stored token in place, and malformed
            // JSON is only logged.
            if (!TextUtils.isEmpty(verifyToken)) {
                ConfigManager.ConfigInstance.getInstance().verifyToken = verifyToken;
            }
        } catch (Exception e) {
            ApiBase.logError("option api get token fail", e);
        }
        // The refresh runs whether or not a token was extracted.
        ConfigManager.ConfigInstance.getInstance().refresh();
        BridgeResult result = new BridgeResult();
        String sdkVersion = VersionKey.RP_SDK_VERSION;
        if (TextUtils.isEmpty("rpsdk")
                || TextUtils.isEmpty(sdkVersion)) {
            respond(ApiBase.buildResult(action, "NO_INFO"), false);
        } else {
            result.put("rpSdkName", "rpsdk");
            result.put("rpSdkVersion", sdkVersion);
            result.put("livenessSdkName", "Hisign");
            result.put("livenessSdkVersion", "3.3.0");
            Context mContext = this.context;
            // sdkNoUI is "false" only inside an RPWebViewActivity; a null context or any other
            // context yields "true".
            if (mContext != null && mContext instanceof RPWebViewActivity) {
                result.put("sdkNoUI", Boolean.FALSE.toString());
            } else {
                result.put("sdkNoUI", Boolean.TRUE.toString());
            }
            result.code = 1;
            action.respond(result);
            respond(result, true);
        }
        // Both branches return true, including the NO_INFO one.
        return true;
    }

    @Override
    public final String getApiName() {
        return "option";
    }
}
