// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity;

/** Told how a verification ended, with the service's code and message. */
public interface ResultListener {
    void onFinish(RPResult result, String code, String msg);
}
