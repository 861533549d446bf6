// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity;

/** Told how a verification started with RPVerify ended. */
public abstract class RPEventListener implements ResultListener {
    @Override
    public abstract void onFinish(RPResult result, String code, String msg);
}
