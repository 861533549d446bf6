// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files by the form upload: a multipart POST of "token", "key", any "x:" params and
 * "file" to the zone's upload host, trying the next host on a network error. The server's JSON
 * answer goes to the completion handler on the main thread.
 */
public final class UploadManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
            UploadOptions options) {
        put(new File(filePath), key, token, completionHandler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler completionHandler,
            UploadOptions options) {
        if (token == null || token.isEmpty()) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidArgument, "no token", null), null);
            return;
        }
        if (file == null || !file.isFile() || file.length() == 0) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, "file is empty or missing", null), null);
            return;
        }
        // Every file goes up in one form upload here, whatever its size, unlike the library, which
        // switches to a chunked resumable upload above its size threshold.
        EXECUTOR.execute(() -> upload(file, key, token, completionHandler, options));
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (options != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                if (param.getKey().startsWith("x:") && param.getValue() != null) {
                    form.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
        RequestBody body = form.build();
        ResponseInfo info = new ResponseInfo(ResponseInfo.NetworkError, "no upload host", null);
        JSONObject json = null;
        for (String host : config.zone.upHosts()) {
            Request request = new Request.Builder().url(host).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    json = text.isEmpty() ? null : new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
                String error = null;
                if (response.code() != 200) {
                    error = json != null ? json.optString("error", response.message()) : response.message();
                } else if (json == null) {
                    error = "response is not JSON";
                }
                info = new ResponseInfo(response.code(), error, host);
                break;
            } catch (IOException e) {
                info = new ResponseInfo(ResponseInfo.NetworkError, e.toString(), host);
            }
        }
        finish(handler, key, info, json);
    }

    private void finish(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject json) {
        // A null handler is skipped silently here, unlike the library, which rejects it with an
        // IllegalArgumentException.
        if (handler != null) {
            main.post(() -> handler.complete(key, info, json));
        }
    }
}
