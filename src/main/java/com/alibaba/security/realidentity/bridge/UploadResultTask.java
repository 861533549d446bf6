/*
 * Reports the liveness-check result as one step of a business task chain. process reads the
 * biometrics and upload parameters from the shared BusinessContext and calls prepare(). If the
 * biometrics step already finished successfully, it reports success at once without a network
 * call. Otherwise it sends the upload parameters' RPC request through the service manager's
 * client, with RpcCallback carrying the outcome to the TaskCallback. The string getters serialize
 * the stored parameters to JSON and return an empty string until process has stored them.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.business.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.business.bucket.BucketParams;
import com.alibaba.security.realidentity.business.upload.UploadResultParams;
import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

/**
 * 上报活体检测结果
 */
public final class UploadResultTask extends BusinessTask {

    /**
     * 活体检测间参数传递
     */
    BiometricsBucketParams bioParams;

    /**
     * rpc参数
     */
    UploadResultParams uploadResultParams;

    public UploadResultTask(Context context) {
        super(context);
    }

    @Override
    public void onStart(BusinessContext businessContext) {}

    @Override
    public void onDestroy() {}

    @Override
    public void process(BusinessContext context, TaskCallback callback) {
        // Kept in fields so the request and response getters can read them after process returns.
        bioParams = context.biometricsParams;
        uploadResultParams = context.uploadResultParams;
        prepare();
        if (bioParams.isCalledFinishSuccessfully()) {
            // The second argument is the negation of isNeedBioResultPage: when a result page is
            // needed it passes false, otherwise true.
            callback.onSuccess(uploadResultParams, !bioParams.isNeedBioResultPage);
            return;
        }
        BusinessHttpWrapper rpcRequest = uploadResultParams.getRpcRequest();
        final com.alibaba.security.realidentity.http.RpcClient rpcClient = ServiceManager.Holder.getInstance().getRpcClient();
        // With no RPC client, this method calls neither success nor failure on the callback.
        if (rpcClient != null) {
            rpcClient.sendRequest(rpcRequest,
                    new RpcCallback(this, uploadResultParams, callback));
        }
    }

    @Override
    public void onError(BusinessContext context, BucketParams bucketParams) {}

    @Override
    public void onRetry(BusinessContext context, BucketParams prevBucketParams) {}

    @Override
    public String getRequestString() {
        // Null until process has run, so the getter returns empty instead of throwing.
        if (uploadResultParams == null) {
            return "";
        }
        // Serializes the inner request nested two levels inside the RPC wrapper, not the wrapper
        // itself.
        return shared.sdk.common.core.util.JsonUtils.toJson(uploadResultParams.getRpcRequest().httpRequest.httpRequest);
    }

    @Override
    public String getResponseString() {
        if (uploadResultParams == null) {
            return "";
        }
        // Serializes whatever response the parameters currently hold.
        return shared.sdk.common.core.util.JsonUtils.toJson(uploadResultParams.getmHttpResponse());
    }

    @Override
    public BusinessType getBusinessType() {
        return BusinessType.UPLOADRESULT;
    }

    @Override
    public String getModuleName() {
        return "identity";
    }

    @Override
    public String getApiBeginEvent() {
        return "uploadResultApiBegin";
    }

    @Override
    public String getApiEndEvent() {
        return "uploadResultApiEnd";
    }
}
