/*
 * A single-method interface, so a handler can be written as a lambda over the call's data string.
 */
package com.alibaba.security.realidentity.bridge;

/**
 * Handles a call from the page and answers it once through the callback.
 */
public interface BridgeHandler {
    void handle(String data, ResponseCallback callback);
}
