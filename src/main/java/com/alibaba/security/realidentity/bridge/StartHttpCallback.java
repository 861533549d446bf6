/*
 * Narrows RpcCallback's constructor to StartBusiness and StartHttpParams and adds no behavior, so
 * start answers follow the same rules.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.business.start.StartHttpParams;

/**
 * Takes the service's answer to the start step's request.
 */
final class StartHttpCallback extends RpcCallback {
    StartHttpCallback(StartBusiness task, StartHttpParams params, TaskCallback callback) {
        super(task, params, callback);
    }
}
