/*
 * Reads a failed response body into a code and a message, falling back to the raw text when the
 * body is not a JSON object with those keys.
 */
package com.pelmebex.core.bean.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * The body of a failed HTTP response, read as the API's {code, message, data} envelope.
 */
public class ResponseData {

    private final String body;
    private int code;
    private String message;

    public ResponseData(byte[] bytes) {
        // A null array is read as an empty body.
        body = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // A code that is a primitive but not a number, such as a word, makes getAsInt
                // throw; the catch then leaves code at 0 and message unread. Example:
                // {"code":401,"message":"x"} gives code 401 and getErrorStr "x".
                if (object.has("code") && object.get("code").isJsonPrimitive()) {
                    code = object.get("code").getAsInt();
                }
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    message = object.get("message").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // Not JSON: the raw body is the error text.
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * The server's message when the body carries one, else the raw body.
     */
    public String getErrorStr() {
        // A body such as plain text or a JSON array leaves message null, so the whole body is
        // returned.
        return message != null && !message.isEmpty() ? message : body;
    }
}
