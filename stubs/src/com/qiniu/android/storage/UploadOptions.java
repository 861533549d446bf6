// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

/** Extra form fields ("x:name") and the file's MIME type for an upload. */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;

    public UploadOptions(Map<String, String> params, String mimeType) {
        this.params = params == null ? new HashMap<>() : params;
        this.mimeType = mimeType;
    }
}
