// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.common.track.model;

/** A tracking record that the flow keeps: what happened, with its request, result and times. */
public class TrackLog {
    private String method;
    private String params;
    private String result;
    private long startTime;
    private long endTime;

    public static TrackLog createSdkExceptionLog(String api, String request, String stackInfo) {
        TrackLog log = new TrackLog();
        log.method = "sdkException:" + api;
        log.params = request;
        log.result = stackInfo;
        log.startTime = System.currentTimeMillis();
        log.endTime = log.startTime;
        return log;
    }

    public static TrackLog createOssUploadFileEndLog(String request, String result, long startTime) {
        TrackLog log = new TrackLog();
        log.method = "ossUploadFileEnd";
        log.params = request;
        log.result = result;
        log.startTime = startTime;
        log.endTime = System.currentTimeMillis();
        return log;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getResult() {
        return result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
