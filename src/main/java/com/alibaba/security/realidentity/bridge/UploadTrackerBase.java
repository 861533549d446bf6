/*
 * Base for FileUploader implementations that hold an Android Context. Its static helper records
 * the end of an OSS upload. It packs file details into a request map and the URL and error fields
 * into a result map, then serializes both to JSON for one track log.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.common.track.model.TrackLog;

import java.util.HashMap;
import java.util.Map;

import shared.sdk.common.core.util.JsonUtils;

public abstract class UploadTrackerBase implements FileUploader {

    protected Context context;

    public UploadTrackerBase(Context context) {
        this.context = context;
    }

    /**
     * oss上传埋点记录
     */
    public static void trackOssUpload(String path, String fileType, String url, String exception, String errorMsg,
                                      long startTime) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("fileName", path);
        requestMap.put("fileType", fileType);
        // fileLength is always recorded as -1 here.
        requestMap.put("fileLength", -1L);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("ossUrl", url);
        resultMap.put("errorCode", exception);
        resultMap.put("errorMsg", errorMsg);
        TrackLog trackLog = TrackLog.createOssUploadFileEndLog(JsonUtils.toJson(requestMap),
                JsonUtils.toJson(resultMap), startTime);
        ConfigManager.ConfigInstance.getInstance().addLog(trackLog);
    }
}
