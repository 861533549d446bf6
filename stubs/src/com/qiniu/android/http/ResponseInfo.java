// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.http;

/** How an upload request ended: the HTTP status (or a negative code) and the error, if any. */
public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;
    public static final int InvalidFile = -3;

    public final int statusCode;
    public final String error;
    public final String host;

    public ResponseInfo(int statusCode, String error, String host) {
        this.statusCode = statusCode;
        this.error = error;
        this.host = host;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + ", host=" + host + "}";
    }
}
