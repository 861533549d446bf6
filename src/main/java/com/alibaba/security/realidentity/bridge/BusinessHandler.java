/*
 * A single-method interface. EngineImpl and FallbackEngine both return it as a lambda that wraps
 * the token in new head params.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.ResultListener;

/**
 * Runs a verification for a token and tells the listener how it ended.
 */
public interface BusinessHandler {
    void start(String verifyToken, ResultListener listener);
}
