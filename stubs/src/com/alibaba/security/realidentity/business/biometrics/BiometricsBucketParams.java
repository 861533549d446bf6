// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.biometrics;

import com.alibaba.security.realidentity.business.bucket.BucketParams;

/** The face check step: whether it finished, and whether a result page follows. */
public class BiometricsBucketParams extends BucketParams {
    public boolean isNeedBioResultPage;
    private boolean calledFinishSuccessfully;

    public boolean isCalledFinishSuccessfully() {
        return calledFinishSuccessfully;
    }

    public void setCalledFinishSuccessfully(boolean calledFinishSuccessfully) {
        this.calledFinishSuccessfully = calledFinishSuccessfully;
    }
}
