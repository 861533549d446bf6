/*
 * Holds a system message's state, routing data, layout name and string parameters, and converts it
 * to and from a flat map. convertToMap stores params as JSON text, and convertMapToObject parses
 * that text back with Gson, so maps read in must carry params in that same form.
 */
package com.pelmebex.core.msg.sys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ErbanSysMsgInfo implements Serializable {

	//当前状态-未处理
	public static final int STATE_UNTREATED = 1;
	//当前状态-同意
	public static final int STATE_AGREE = 2;
	//当前状态-拒绝
	public static final int STATE_REFUSED = 3;
	//消息已过期
	public static final int STATE_OUT_DATE = 4;
	public static final int FAMILY_HAS_JOINED = 70002;
	public static final int FAMILY_HAS_REJECTED = 7003;
	public static final int MSG_HAS_EXPIRED = 7005;


	//url，用来携带参数
	private String url;
	//取值:STATE_UNTREATED、STATE_AGREE、STATE_REFUSED
	private int state;
	//路由跳转类型
	private int routerType;
	//路由值
	private int routerValue;
	//跳转参数
	private Map<String, String> params;
	//布局
	private String layout;

	public static Map<String, Object> convertToMap(ErbanSysMsgInfo sysMsg) {
		Map<String, Object> map = new HashMap<>();
		map.put("url", sysMsg.getUrl());
		map.put("state", sysMsg.getState());
		map.put("routerType", sysMsg.getRouterType());
		map.put("routerValue", sysMsg.getRouterValue());
		map.put("layout", sysMsg.getLayout());
		// Gson turns a null params map into the text "null", which parses back to a null map.
		map.put("params", new Gson().toJson(sysMsg.getParams()));
		return map;
	}

	public static ErbanSysMsgInfo convertMapToObject(Map<String, Object> map) {
		ErbanSysMsgInfo sysMsg = new ErbanSysMsgInfo();
		if (map != null) {
			// String.valueOf turns a missing url into the text "null" rather than null.
			sysMsg.setUrl(String.valueOf(map.get("url")));
			// Each value must be a boxed Integer; a missing key unboxes null into the int setter
			// and throws NullPointerException.
			sysMsg.setState((Integer) map.get("state"));
			sysMsg.setRouterType((Integer) map.get("routerType"));
			sysMsg.setRouterValue((Integer) map.get("routerValue"));
			sysMsg.setLayout((String) map.get("layout"));

			Map<String, String> participantValueMap = new Gson().fromJson((String) map.get("params"), new TypeToken<Map<String, String>>() {
			}.getType());
			sysMsg.setParams(participantValueMap);
		}
		return sysMsg;
	}
}
