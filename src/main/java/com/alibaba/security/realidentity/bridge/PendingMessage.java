/*
 * Converts bridge messages to and from the page's JSON. toJson writes all five fields into one
 * object, and toList reads an array of such objects. Both catch their errors and print the stack
 * trace, so callers always get a string or a list, never an exception.
 */
package com.alibaba.security.realidentity.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A message between the page and the bridge: a call (handler name, data and the id its answer
 * comes back under) or an answer (the id it answers and its data).
 */
public class PendingMessage {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String data;
    public String handlerName;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are left out of the output, because JSONObject.put with a null value
            // removes the key.
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("data", data);
            json.put("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The messages of the page's queue (a JSON array); none when it is not one. */
    public static List<PendingMessage> toList(String json) {
        List<PendingMessage> list = new ArrayList<>();
        // NullPointerException is caught along with JSONException. A failure partway through
        // returns the messages already read, for example two out of three when the third item is
        // not an object.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PendingMessage message = new PendingMessage();
                // A missing key becomes null. getString turns non-string values such as numbers
                // into text.
                message.callbackId = item.has("callbackId") ? item.getString("callbackId") : null;
                message.responseId = item.has("responseId") ? item.getString("responseId") : null;
                message.responseData = item.has("responseData") ? item.getString("responseData") : null;
                message.data = item.has("data") ? item.getString("data") : null;
                message.handlerName = item.has("handlerName") ? item.getString("handlerName") : null;
                list.add(message);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }
}
