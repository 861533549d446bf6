/*
 * Turns a JSON request from the web page into a native action and always answers the page through
 * the supplied ResponseCallback. handle parses the action name and its params, then gives both to
 * TaskRouter.dispatch together with an ActionCallback. That callback wraps each outcome in a
 * ResponseData and sends it back as a JSON string. If parsing fails, no handler accepts the
 * action, or an exception is thrown, a BridgeResult with an error code is sent instead.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.realidentity.jsbridge.core.BridgeWebView;
import com.alibaba.security.realidentity.jsbridge.core.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.base.core.log.SdkLog;
import sdk.common.base.core.utils.JsonUtils;

/**
 * js调用native的action处理
 * <p/>
 */
public class JsActionHandler implements BridgeHandler {

    private static final String TAG_NAME = "o0";
    private final Context context;
    private final BridgeWebView webView;

    public JsActionHandler(final Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public final void handle(final String data, final ResponseCallback callback) {

        // Used only on the error paths. The ActionCallback methods build their own ResponseData.
        ResponseData responseData = new ResponseData();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws JSONException when a key is missing, so a request without "action"
            // or "params" ends in the HY_PARAM_ERR branch below.
            final String action = jsonObject.getString("action");
            final String params = jsonObject.getString("params");
            // params has to pass JsonUtils.isJson, so {"action":"x","params":"{}"} is dispatched,
            // while a non-JSON params string is rejected here with HY_PARAM_ERR.
            if (!TextUtils.isEmpty(action) && JsonUtils.isJson(params)) {

                final ActionCallback actionCallback = new ActionCallback() {

                    @Override
                    public final void onError(BridgeResult bridgeResult) {
                        ResponseData responseData = new ResponseData(bridgeResult);
                        callback.onResponse(responseData.toJsonString());
                    }

                    @Override
                    public final void onCallHandler(String methodName, String params) {
                        // Lets a running action call a handler registered on the page. The page's
                        // reply is dropped by the empty callback below.
                        webView.callHandler(methodName, params, new ResponseCallback() {
                            @Override
                            public final void onResponse(String data) {
                            }
                        });
                    }

                    @Override
                    public final void onSuccess() {
                        // A plain success carries only the HY_SUCCESS code and no data.
                        BridgeResult bridgeResult = new BridgeResult("HY_SUCCESS");
                        ResponseData responseData = new ResponseData(bridgeResult);
                        responseData.success();
                        callback.onResponse(responseData.toJsonString());
                    }

                    @Override
                    public final void onSuccessWithResult(BridgeResult bridgeResult) {
                        // A null result is passed on unchanged to ResponseData, and only a
                        // non-null one is marked with status 1.
                        if (bridgeResult != null) {
                            bridgeResult.status = 1;
                        }
                        ResponseData responseData = new ResponseData(bridgeResult);
                        responseData.success();
                        callback.onResponse(responseData.toJsonString());
                    }

                    @Override
                    public final void onResult(String result) {
                        BridgeResult bridgeResult = new BridgeResult("HY_SUCCESS");
                        try {
                            // A JSON result goes into data as an object. Any other text is kept as
                            // raw data, so both kinds reach the page inside one success response.
                            if (JsonUtils.isJson(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                bridgeResult.data = jsonObject;
                            } else {
                                bridgeResult.setRawData(result);
                            }
                            ResponseData responseData = new ResponseData(bridgeResult);
                            responseData.success();
                            callback.onResponse(responseData.toJsonString());
                        } catch (JSONException e) {
                            SdkLog.logError(TAG_NAME, "result is not json str ");
                        }
                    }
                };
                // When dispatch returns true, the response is left to actionCallback. When it
                // returns false, control falls through to HY_NO_HANDLER at the end of the method.
                if (TaskRouter.dispatch(context, action, params, actionCallback)) {
                    return;
                }
            } else {
                SdkLog.logError(TAG_NAME, data);
                responseData.setResult(new BridgeResult("HY_PARAM_ERR"));
                callback.onResponse(responseData.toJsonString());
                return;
            }
        } catch (JSONException e) {
            SdkLog.logException(TAG_NAME, data, e);
            responseData.setResult(new BridgeResult("HY_PARAM_ERR"));
            callback.onResponse(responseData.toJsonString());
            return;
        } catch (Exception e) {
            SdkLog.logException(TAG_NAME, data, e);
            responseData.setResult(new BridgeResult("HY_EXCEPTION"));
            callback.onResponse(responseData.toJsonString());
            return;
        }
        // Reached only when the input was valid but dispatch did not take the action.
        SdkLog.logError(TAG_NAME, data);
        responseData.setResult(new BridgeResult("HY_NO_HANDLER"));
        callback.onResponse(responseData.toJsonString());
    }

}
