/*
 * Builds the JSON reply an api sends to the page. Callers set status and code directly, then
 * either add string entries with put or set raw text, and toJson puts the four fields together.
 */
package com.alibaba.security.realidentity.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An api's result for the page: its error code (none on success), status, code and data.
 */
public class BridgeResult {
    public int status;
    public int code;
    public JSONObject data;
    private final String errorCode;
    private String rawData;

    public BridgeResult() {
        this(null);
    }

    public BridgeResult(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void put(String key, String value) {
        // The object is created on the first put, so a result that only ever gets rawData keeps
        // data null and toJson falls back to the raw text.
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null errorCode, which the no-argument constructor gives, leaves the key out, because
        // JSONObject.put with null removes the key.
        json.put("errorCode", errorCode);
        json.put("status", status);
        json.put("code", code);
        // A data object built by put wins over rawData. When neither was set, the "data" key is
        // left out.
        json.put("data", data != null ? data : rawData);
        return json;
    }
}
