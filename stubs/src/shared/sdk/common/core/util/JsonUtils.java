// Stand-in for the Alibaba security SDK's shared utilities (shared.sdk.common), which Maven Central does not serve.
package shared.sdk.common.core.util;

import com.alibaba.fastjson.JSON;

/** JSON helpers, on fastjson. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The object as JSON text; null for null or an object that can't be written. */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
