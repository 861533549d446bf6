/*
 * execute stores the context, then calls handle, which subclasses override; the default answers
 * NO_SUPPORT through buildResult and logs the failure through respond.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import shared.sdk.common.core.log.Logger;

/**
 * An api that the page calls through the bridge. An api that this build does not serve answers
 * NO_SUPPORT.
 */
public abstract class ApiBase {
    private static final String TAG = "ApiBase";

    protected Context context;

    public final void execute(Context context, String request, ActionCallback callback) {
        this.context = context;
        handle(request, callback);
    }

    public boolean handle(String request, ActionCallback action) {
        // buildResult has already called onError, so respond here only logs.
        respond(buildResult(action, "NO_SUPPORT"), false);
        return true;
    }

    public String getApiName() {
        ApiName name = getClass().getAnnotation(ApiName.class);
        // With @ApiName, the annotation's text is returned exactly as written, commas included, so
        // AudioTask gives "audio"; without it, the full class name is returned.
        return name != null ? name.value() : getClass().getName();
    }

    /** Answers the call with the error code and returns that result. */
    public static BridgeResult buildResult(ActionCallback action, String errorCode) {
        BridgeResult result = new BridgeResult(errorCode);
        action.onError(result);
        return result;
    }

    public static void logError(String msg, Throwable t) {
        Logger.error(TAG, msg, t);
    }

    /** Notes how the call ended. */
    protected void respond(BridgeResult result, boolean success) {
        if (!success) {
            Logger.error(TAG, getApiName() + " failed: " + result.getErrorCode());
        }
    }
}
