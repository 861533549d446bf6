/*
 * Serializes an object with a new Gson, returning "" for null input or a failed conversion.
 */
package com.pelmebex.xchat_android_library.utils.json;

import com.google.gson.Gson;

public class JsonUtils {

	 public static String toJson(Object obj){
	    	String json = null;
	    	try {
				if(obj!=null)
					json = new Gson().toJson(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return json==null?"":json;
	    }
}
