/*
 * Builds its handler the same way as EngineImpl, except that BusinessStarter gets an extra true
 * argument. Each start call makes new head params and a new starter, so runs share only the
 * captured context.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;

/**
 * The fallback engine: the page starts and submits the verification itself, so the flow runs
 * from the face check to the result upload only.
 */
final class FallbackEngine {
    BusinessHandler createBusiness(final Context context) {
        return (verifyToken, listener) -> {
            BusinessHeadParams params = new BusinessHeadParams();
            params.verifyToken = verifyToken;
            new BusinessStarter(context, verifyToken, listener, true).dispatch(params);
        };
    }
}
