/*
 * Replaces the default process, so onPrepared never runs. It stamps the request time through
 * prepare and sends the context's upload params on the shared RpcClient, and RpcCallback turns the
 * answer into the chain's next move.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.http.RpcClient;

/**
 * The step that uploads the captured pictures.
 */
final class UploadFileWorker extends BusinessTask {

    UploadFileWorker(Context context) {
        super(context);
    }

    @Override
    public void process(BusinessContext context, TaskCallback callback) {
        prepare();
        RpcClient rpcClient = ServiceManager.Holder.getInstance().getRpcClient();
        rpcClient.sendRequest(context.uploadFileParams.getRpcRequest(), new RpcCallback(this, context.uploadFileParams, callback));
    }

    @Override
    public BusinessType getBusinessType() {
        return BusinessType.UPLOADFILE;
    }
}
