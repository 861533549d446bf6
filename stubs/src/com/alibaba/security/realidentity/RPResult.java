// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity;

/** How a verification ended. */
public enum RPResult {
    AUDIT_PASS(1),
    AUDIT_FAIL(2),
    AUDIT_NOT(0),
    AUDIT_EXCEPTION(-1);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
