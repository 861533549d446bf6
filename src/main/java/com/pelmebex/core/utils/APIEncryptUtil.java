/*
 * Static helpers that prepare request parameters: extracting the query part of a URL,
 * JSON-serialising a map and encrypting it, building a key-sorted "k=v&k=v" string, and signing
 * that string. paramsToSign builds on formatUrlMap, and urlEncodeToMap parses the same "k=v&k=v"
 * shape back into a map. No state is shared beyond the constant keys, so calls can come in any
 * order.
 */
package com.pelmebex.core.utils;

import com.google.gson.Gson;
import com.pelmebex.xchat_android_library.utils.StringUtils;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import com.pelmebex.xchat_android_library.utils.crypto.HashUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIEncryptUtil {
    private static final String DES_ENCRYPT_KEY_SMS_PARAMS = "YOUR_PARAMS_ENCRYPT_KEY";
    private static final String DES_ENCRYPT_KEY_SMS_SIGN = "YOUR_SIGN_ENCRYPT_KEY";

    public static String cutUrlParamStr(String urlParam) {
        return urlParam.substring(urlParam.indexOf("?") + 1, urlParam.length());
    }

    /**
     * The map is serialised to JSON with Gson, and that text is encrypted with the params key.
     */
    public static String encryptParams(Map<String, String> params) throws Exception {
        return CryptoUtils.encrypt(new Gson().toJson(params), DES_ENCRYPT_KEY_SMS_PARAMS);
    }

    /**
     * 格式化URL参数
     * @param paramsMap 格式化的参数集合
     * @param urlEncode 是否进行urlEncode
     * @param keyToLowerCase 是否将key转成小写 true:小写 ,false:不转化
     * @return 如：a=b&c=d...&e=f
     */
    public static String formatUrlMap(Map<String, String> paramsMap, boolean urlEncode, boolean keyToLowerCase) {
        String buff = "";
        Map<String, String> tmpMap = paramsMap;
        try {
            // Sorting a list copy of the entries leaves the caller's map order untouched.
            List<Map.Entry<String, String>> infoIds =
                    new ArrayList<>(tmpMap.entrySet());
            // 对所有传入参数按照字段名的 ASCII 码从小到大排序（字典序）
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // This is String.compareTo order, so for example "B" sorts before "a". A null
                    // key throws here, and the outer catch then returns null.
                    return (o1.getKey()).toString().compareTo(o2.getKey());
                }
            });
            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                // Entries with an empty key are left out of the output.
                if (StringUtils.isNotEmpty(item.getKey())) {
                    String key = item.getKey();
                    String val = item.getValue();
                    if (urlEncode) {
                        // A null value throws here when encoding, and the method then returns
                        // null.
                        val = URLEncoder.encode(val, "utf-8");
                    }
                    if (keyToLowerCase) {
                        buf.append(key.toLowerCase() + "=" + val);
                    } else {
                        buf.append(key + "=" + val);
                    }
                    buf.append("&");
                }
            }
            buff = buf.toString();
            // Drops the trailing "&". An empty map gives "", and {c=d, a=b} gives "a=b&c=d".
            if (!buff.isEmpty()) {
                buff = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            return null;
        }
        return buff;
    }

    /**
     * 获取请求签名
     */
    public static String paramsToSign(Map<String, String> paramsMap) throws Exception {
        // No URL encoding and no key lowercasing, so the signed text matches the raw values.
        String paramsStr = formatUrlMap(paramsMap, false, false);
        paramsStr += "&key=" + DES_ENCRYPT_KEY_SMS_PARAMS;
        // The key is appended as the last pair, as in "a=b&c=d&key=...", and the result is hashed
        // and uppercased.
        return HashUtils.digest(paramsStr).toUpperCase();
    }

    /**
     * 将urlencode形式的字符串转换回Map
     *
     * @param urlParams 例:"d=123&c=dcvk&dck=&"
     */
    public static Map<String, String> urlEncodeToMap(String urlParams) {
        Map<String, String> params = new HashMap<String, String>();
        if (null != urlParams && 0 != urlParams.length()) {
            // String.split drops trailing empty pieces, so "d=123&c=dcvk&dck=&" gives three pairs,
            // with dck mapped to "".
            String[] paramswq = urlParams.split("&");
            for (int i = 0; i < paramswq.length; ++i) {
                String param = paramswq[i];
                // Every piece must contain "=". A piece without one, including an empty middle
                // piece from "&&", makes substring throw. A repeated key keeps its last value.
                int index = param.indexOf("=");
                params.put(param.substring(0, index),
                        param.substring(index + 1, param.length()));
            }
        }
        return params;
    }


}
