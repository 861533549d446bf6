/*
 * A single-method sink for an answer's data string, usable as a lambda.
 */
package com.alibaba.security.realidentity.bridge;

/**
 * Takes the answer to a bridge message.
 */
public interface ResponseCallback {
    void onResponse(String data);
}
