/*
 * Pairs the parsed URL that was opened with the request it came from, for the response handler.
 */
package app.gamepackage;

import java.net.URL;

/**
 * The url and request a response answers.
 */
public class HttpResponseTarget {
    public final URL url;
    public final HttpRequest request;

    public HttpResponseTarget(URL url, HttpRequest request) {
        this.url = url;
        this.request = request;
    }
}
