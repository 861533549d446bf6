/*
 * Returns a BusinessHandler whose start call wraps the token in new head params and dispatches a
 * new BusinessStarter over the captured context. It uses the three-argument constructor, unlike
 * FallbackEngine.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;

/**
 * The primary engine: runs every step of the flow, from start to submit.
 */
final class EngineImpl {
    BusinessHandler createBusiness(final Context context) {
        return (verifyToken, listener) -> {
            BusinessHeadParams params = new BusinessHeadParams();
            params.verifyToken = verifyToken;
            new BusinessStarter(context, verifyToken, listener).dispatch(params);
        };
    }
}
