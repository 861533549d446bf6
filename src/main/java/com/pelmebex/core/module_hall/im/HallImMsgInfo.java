/*
 * Payload of a hall IM message: a jump url, a status type, a layout and a router target. Two
 * static helpers convert it to and from a string-keyed map that uses the keys url, type, layout,
 * routerType and routerValue.
 */
package com.pelmebex.core.module_hall.im;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class HallImMsgInfo implements Serializable {
    public static final int MSG_TYPE_OUT_OF_DATE = 1;
    public static final int MSG_TYPE_HAS_HANDLE= 2;
    public static final int MSG_TYPE_HAS_AGREE= 3;
    public static final int MSG_TYPE_HAS_REJECT= 4;
    /**
     * 跳转url
     */
    private String url;

    /**
     * 消息状态 是否过期，或者是否可以操作
     */
    private int type;

    /**
     * 布局信息
     */
    private String layout;

    /**
     * 跳转区域类型
     */
    private int routerType;

    /**
     * 跳转区域id   如果是房间的话就是房间id，如果是聊天的话 就是账号，如果是其他跳转就传其他的参数
     */
    private String routerValue;

    public static HallImMsgInfo convertMapToObject(Map<String,Object> extraMap){
        HallImMsgInfo imMsgInfo = new HallImMsgInfo();
        // A null map yields an instance with default fields, meaning null strings and zero ints.
        if (extraMap!=null){
            imMsgInfo.setUrl((String) extraMap.get("url"));
            // The type entry must be present as an Integer, because it is unboxed without a null
            // check. url and layout may be missing and then stay null.
            imMsgInfo.setType((int) extraMap.get("type"));
            imMsgInfo.setLayout((String) extraMap.get("layout"));
            Object routerTypeObj = extraMap.get("routerType");
            // routerType and routerValue are optional, and when absent they keep 0 and null.
            if (routerTypeObj!=null){
                imMsgInfo.setRouterType((int) routerTypeObj);
            }
            Object routerValueObj = extraMap.get("routerValue");
            if (routerValueObj!=null){
                imMsgInfo.setRouterValue((String) routerValueObj);
            }
        }
        return imMsgInfo;
    }

    /**
     * Always writes all five keys, with type and routerType boxed as Integer, so the result can be
     * passed back into convertMapToObject. The argument must not be null.
     */
    public static Map<String,Object> convertToMap(HallImMsgInfo imMsgInfo){
        Map<String,Object> maps = new HashMap<>();
        maps.put("url",imMsgInfo.getUrl());
        maps.put("type",imMsgInfo.getType());
        maps.put("layout",imMsgInfo.getLayout());
        maps.put("routerType",imMsgInfo.getRouterType());
        maps.put("routerValue",imMsgInfo.getRouterValue());
        return maps;
    }

}
