/*
 * Connects RpcHttpClient's callback to FlowChain's TaskCallback for the steps that send requests.
 * The raw response is stored on the step's params, then turned into onSuccess with proceed,
 * onError with an AUDIT_FAIL code, or onFailure.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.common.track.model.TrackLog;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.business.bucket.BucketParams;
import com.alibaba.security.realidentity.business.bucket.HttpBucketParams;
import com.alibaba.security.realidentity.http.RpcHttpClient;

import java.util.Map;

/**
 * Takes the service's answer to a step's request: {"success": true} passes the step on; otherwise
 * its "code" and "message" become the step's error. No answer is a network failure, logged.
 */
class RpcCallback implements RpcHttpClient.Callback {
    private final BusinessTask task;
    private final HttpBucketParams params;
    private final TaskCallback callback;

    RpcCallback(BusinessTask task, HttpBucketParams params, TaskCallback callback) {
        this.task = task;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The response is stored before any check, so even one that cannot be read stays on the
        // params.
        params.setmHttpResponse(response);
        if (!(response instanceof Map)) {
            onFailure("unreadable response");
            return;
        }
        Map<?, ?> answer = (Map<?, ?>) response;
        // Only a Boolean true passes. The string "true" or a missing key takes the error path.
        if (Boolean.TRUE.equals(answer.get("success"))) {
            callback.onSuccess(params, true);
            return;
        }
        params.setErrorCode(new BucketParams.ErrorCode(RPResult.AUDIT_FAIL,
                String.valueOf(answer.get("code")), String.valueOf(answer.get("message"))));
        callback.onError(params);
    }

    @Override
    public void onFailure(String error) {
        // The log uses the step's type name and getRequestString, which BusinessTask leaves empty
        // unless a step overrides it.
        ConfigManager.ConfigInstance.getInstance().addLog(TrackLog.createSdkExceptionLog(
                task.getBusinessType().name(), task.getRequestString(), error));
        callback.onFailure(error);
    }
}
