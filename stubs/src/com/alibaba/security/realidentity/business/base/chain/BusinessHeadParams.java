// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.base.chain;

import android.os.Bundle;

/** What starts a verification flow: the token and extra values. */
public class BusinessHeadParams {
    public String verifyToken;
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }
}
