/*
 * Wraps one HTTP header name/value pair as a PluginMeta and builds an array of such pairs from a
 * connection's response headers. getPluginName returns the header value and getPluginVersion
 * returns the header name.
 */
package app.gamepackage;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicHeader implements PluginMeta, Cloneable, Serializable {
    public String name;
    public String value;

    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Flattens the header map into one entry per value, so a key with two values gives two
     * entries. Pairs with a null or empty key are dropped, which covers the status line that
     * HttpURLConnection reports under a null key, and so are empty values.
     */
    public static PluginMeta[] parseHeaders(HttpURLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        // The capacity is the number of keys only; the list grows when keys have several values.
        List<PluginMeta> list = new ArrayList<>(headerFields.size());
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            for (String value : values) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    list.add(new BasicHeader(key, value));
                }
            }
        }

        return list.toArray(new PluginMeta[list.size()]);
    }

    @Override
    public String getPluginName() {
        return value;
    }

    @Override
    public String getPluginVersion() {
        return name;
    }

    @Override
    public String toString() {
        return "BasicHeader{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
