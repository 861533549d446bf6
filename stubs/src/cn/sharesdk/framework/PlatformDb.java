// Stand-in for ShareSDK (cn.sharesdk), which Maven Central does not serve. Sign-in and sharing services are not rebuilt.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** The signed-in account that a platform keeps: user id, name, icon, gender and other values. */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public void putUserId(String userId) {
        values.put("userID", userId);
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getToken() {
        return values.get("token");
    }

    public boolean isValid() {
        return getUserId() != null && !getUserId().isEmpty();
    }

    void removeAccount() {
        values.clear();
    }

    Map<String, String> values() {
        return values;
    }
}
