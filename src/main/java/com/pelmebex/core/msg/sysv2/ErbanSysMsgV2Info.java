/*
 * Carries a version-2 system message and turns it into a flat Map for the local extension and
 * back. convertToMap writes each field under its own name, with params as JSON text.
 * convertMapToObject reads those same keys, so the two methods must keep their keys in step.
 */
package com.pelmebex.core.msg.sysv2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * A version-2 system message: its layout (JSON of ErbanSysMsgV2Layout), where a tap leads, and
 * for a request that the user approves, the url and params to answer with and the state (the
 * values of ErbanSysMsgInfo's STATE_*). Unlike version 1, routerValue is text.
 */
@Data
public class ErbanSysMsgV2Info implements Serializable {

    private String url;
    private int state;
    private int routerType;
    private String routerValue;
    private Map<String, String> params;
    private String layout;

    /**
     * The message's local extension; params are kept as a JSON string.
     */
    public static Map<String, Object> convertToMap(ErbanSysMsgV2Info sysMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", sysMsg.getUrl());
        map.put("state", sysMsg.getState());
        map.put("routerType", sysMsg.getRouterType());
        map.put("routerValue", sysMsg.getRouterValue());
        map.put("layout", sysMsg.getLayout());
        // Gson writes a message without params as the text "null", which reads back as null
        // params.
        map.put("params", new Gson().toJson(sysMsg.getParams()));
        return map;
    }

    /**
     * Reads back what convertToMap wrote; a null map gives an empty message.
     */
    public static ErbanSysMsgV2Info convertMapToObject(Map<String, Object> map) {
        ErbanSysMsgV2Info sysMsg = new ErbanSysMsgV2Info();
        if (map != null) {
            Object url = map.get("url");
            // String.valueOf lets a value of another type read back as its text instead of
            // failing.
            sysMsg.setUrl(url == null ? null : String.valueOf(url));
            sysMsg.setState(toInt(map.get("state")));
            sysMsg.setRouterType(toInt(map.get("routerType")));
            Object routerValue = map.get("routerValue");
            sysMsg.setRouterValue(routerValue == null ? null : String.valueOf(routerValue));
            // layout and params are cast, so each must be a String or absent; any other type
            // throws ClassCastException.
            sysMsg.setLayout((String) map.get("layout"));
            // Gson returns null for a missing entry, so params stays null then.
            Map<String, String> params = new Gson().fromJson((String) map.get("params"),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            sysMsg.setParams(params);
        }
        return sysMsg;
    }

    private static int toInt(Object value) {
        // Any Number works, e.g. a Long 2 or a Double 2.0 gives 2; a missing or text value gives
        // 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
