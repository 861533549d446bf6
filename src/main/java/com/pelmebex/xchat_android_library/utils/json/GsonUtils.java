/*
 * Converts JSON through one shared Gson instance. fromJsonList parses the text as a JSON array,
 * converts each element on its own and returns null on any failure. fromJson and toJson pass
 * straight through to Gson.
 */
package com.pelmebex.xchat_android_library.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static Gson gson = new GsonBuilder().create();

    private static JsonParser jsonParser = new JsonParser();

    /**
     * json数组字符串转换为对象列表,解析失败时返回null
     */
    public static <T extends Serializable> List<T> fromJsonList(String json, Class<T> clasz) {

        JsonParser parser = new JsonParser();

        try {
            // Input that is not a JSON array makes getAsJsonArray throw, and the catch below turns
            // that into null.
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            List<T> t = new ArrayList<T>();
            for (JsonElement element : jsonArray) {

                // One element that fails to convert discards the whole list; an empty array yields
                // an empty list.
                t.add(gson.fromJson(element, clasz));
            }
            return t;
        } catch (Exception e) {
            LogUtils2.logError(GsonUtils.class, e);
        }
        return null;
    }

    /**
     * json字符串转换为对象
     */
    public static <T extends Serializable> T fromJson(String json, Class<T> clasz) {

        // There is no exception handling here, so malformed JSON reaches the caller as Gson's
        // exception.
        return gson.fromJson(json, clasz);

    }

    /**
     * 对象转 json字符串
     */
    public static String toJson(Object obj) {

        return gson.toJson(obj);
    }

}
