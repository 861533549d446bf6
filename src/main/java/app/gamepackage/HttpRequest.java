/*
 * Holds what RequestRunnable needs to send one GET: the url string, a header list it copies onto
 * the connection, and two timeouts.
 */
package app.gamepackage;

import java.util.Iterator;

/**
 * One GET request: its url, headers and timeouts.
 */
public class HttpRequest {
    public final String url;
    public final HeaderList headers = new HeaderList();
    /**
     * Passed to setConnectTimeout and setReadTimeout in milliseconds; left at 0, HttpURLConnection
     * waits without limit.
     */
    public int connectTimeout;
    public int responseTimeout;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.headers.add(new BasicHeader(name, value));
    }

    public void removeHeader(String name) {
        // Removes every header whose name matches ignoring case, not just the first one found.
        for (Iterator<PluginMeta> it = headers.headers.iterator(); it.hasNext(); ) {
            // BasicHeader reports its header name as the plugin version
            if (name.equalsIgnoreCase(it.next().getPluginVersion())) {
                it.remove();
            }
        }
    }
}
