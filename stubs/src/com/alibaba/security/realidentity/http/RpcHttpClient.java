// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request's body as JSON to the verification service named by the config and tells the
 * callback, on the main thread, the parsed JSON answer or why there is none. With no service
 * address nothing is sent and the request fails.
 */
public class RpcHttpClient {
    /** Told the service's answer (parsed JSON) or the failure. */
    public interface Callback {
        void onResponse(Object response);

        void onFailure(String error);
    }

    private final HttpConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RpcHttpClient(HttpConfig config) {
        this.config = config;
    }

    public void request(BusinessHttpWrapper request, Callback callback) {
        final String baseUrl = config.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            main.post(() -> callback.onFailure("no verification service"));
            return;
        }
        final String body = JSON.toJSONString(request.httpRequest.httpRequest);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl).openConnection();
                connection.setConnectTimeout(config.getTimeoutMillis());
                connection.setReadTimeout(config.getTimeoutMillis());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    main.post(() -> callback.onFailure("HTTP " + status));
                    return;
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                }
                Object response = JSON.parse(buffer.toString("UTF-8"));
                main.post(() -> callback.onResponse(response));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        }, "rpsdk-http").start();
    }
}
