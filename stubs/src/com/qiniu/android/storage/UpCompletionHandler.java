// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told, on the main thread, how an upload ended and what the server answered. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
