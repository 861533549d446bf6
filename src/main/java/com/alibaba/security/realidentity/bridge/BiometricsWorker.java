/*
 * A flow step that never collects or sends anything. Its process replaces the default path, sets
 * an AUDIT_NOT error code on the shared context's biometrics params and reports onError. FlowChain
 * then stops at this step and passes ALBIOMETERICS to its FlowCallback.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.business.base.chain.BusinessType;
import com.alibaba.security.realidentity.business.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.business.bucket.BucketParams;

/**
 * The face check step. The SDK's liveness engine is not in this build, so the step ends with
 * AUDIT_NOT.
 */
final class BiometricsWorker extends BusinessTask {

    BiometricsWorker(Context context) {
        super(context);
    }

    @Override
    public void process(BusinessContext context, TaskCallback callback) {
        BiometricsBucketParams params = context.biometricsParams;
        params.setErrorCode(new BucketParams.ErrorCode(RPResult.AUDIT_NOT, "-1", "liveness engine not available"));
        // The step reports through onError rather than onFailure, so its error code reaches
        // FlowCallback.onStepFinish and no failure log is written.
        callback.onError(params);
    }

    @Override
    public BusinessType getBusinessType() {
        return BusinessType.ALBIOMETERICS;
    }
}
