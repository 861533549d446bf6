// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.bucket;

import android.os.Bundle;

import com.alibaba.security.realidentity.RPResult;

/** The state that a step of the flow keeps: its values and, once it failed, its error. */
public abstract class BucketParams {
    /** A step's error: the result to report, the service's code and message. */
    public static class ErrorCode {
        public final RPResult audit;
        public final String errorCode;
        public final String errorMsg;

        public ErrorCode(RPResult audit, String errorCode, String errorMsg) {
            this.audit = audit;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    private final Bundle bundle = new Bundle();
    private ErrorCode errorCode;

    public Bundle getBundle() {
        return bundle;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
