// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.jsbridge.core;

import com.alibaba.security.realidentity.bridge.BridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

/** The bridge's answer to a page's call: whether it succeeded and its result. */
public class ResponseData {
    private BridgeResult result;
    private boolean success;

    public ResponseData() {
    }

    public ResponseData(BridgeResult result) {
        this.result = result;
    }

    public void setResult(BridgeResult result) {
        this.result = result;
    }

    public void success() {
        success = true;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            if (result != null) {
                json.put("result", result.toJson());
            }
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
