// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.biometrics.jni;

/** The SDK's version, as reported to the verification page. */
public final class VersionKey {
    public static final String RP_SDK_VERSION = "stand-in";

    private VersionKey() {
    }
}
