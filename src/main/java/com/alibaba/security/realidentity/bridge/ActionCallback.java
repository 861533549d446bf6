/*
 * Abstract receiver of a bridge call's outcome; respond routes a BridgeResult to the success hook
 * or the error hook by its code.
 */
package com.alibaba.security.realidentity.bridge;

/**
 * How an api answers the page's call.
 */
public abstract class ActionCallback {

    public abstract void onError(BridgeResult bridgeResult);

    public abstract void onCallHandler(String methodName, String params);

    public abstract void onSuccess();

    public abstract void onSuccessWithResult(BridgeResult bridgeResult);

    public abstract void onResult(String result);

    /** A result with code 1 is a success, any other an error. */
    public void respond(BridgeResult result) {
        // A null result goes to onError as null.
        if (result != null && result.code == 1) {
            onSuccessWithResult(result);
        } else {
            onError(result);
        }
    }
}
