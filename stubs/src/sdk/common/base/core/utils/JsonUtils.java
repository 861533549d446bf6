// Stand-in for the Alibaba security SDK's base utilities (sdk.common.base), which Maven Central does not serve.
package sdk.common.base.core.utils;

import com.alibaba.fastjson.JSON;

/** JSON helpers, on fastjson. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (!(trimmed.startsWith("{") || trimmed.startsWith("["))) {
            return false;
        }
        try {
            JSON.parse(trimmed);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String toJson(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }
}
