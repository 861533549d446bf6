/*
 * FlowChain calls onSuccess when the steps run out or one passes with proceed false. It calls
 * onFailure on network errors and onStepFinish with the step that errored.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.business.base.chain.BusinessType;

/**
 * How a verification flow ended: passed, failed to reach the service, or stopped at a step with
 * that step's error code.
 */
public interface FlowCallback {
    void onSuccess();

    void onFailure(String msg);

    void onStepFinish(BusinessType result, BusinessContext response);
}
