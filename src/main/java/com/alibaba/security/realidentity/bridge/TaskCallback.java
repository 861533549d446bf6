package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.business.bucket.BucketParams;

/**
 * How a step of the verification flow ended.
 */
public interface TaskCallback {
    /** The step succeeded; with proceed the next step runs, else the flow ends here as passed. */
    void onSuccess(BucketParams params, boolean proceed);

    /** The step ended with the error code set on its params. */
    void onError(BucketParams params);

    /** The step could not reach the service. */
    void onFailure(String msg);
}
