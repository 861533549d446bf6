/*
 * Replaces process and so skips onPrepared and collectAndStart. It stamps the request time through
 * prepare, then sends the context's submit params on the shared RpcClient, and RpcCallback reports
 * the service's answer back to the chain.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.http.RpcClient;

/**
 * The step that sends the verification for review.
 */
final class SubmitWorker extends BusinessTask {

    SubmitWorker(Context context) {
        super(context);
    }

    @Override
    public void process(BusinessContext context, TaskCallback callback) {
        prepare();
        RpcClient rpcClient = ServiceManager.Holder.getInstance().getRpcClient();
        rpcClient.sendRequest(context.submitParams.getRpcRequest(), new RpcCallback(this, context.submitParams, callback));
    }

    @Override
    public BusinessType getBusinessType() {
        return BusinessType.SUBMIT;
    }
}
