// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.http;

/** Where and how the flow calls the verification service. */
public interface HttpConfig {
    String getBaseUrl();

    int getTimeoutMillis();
}
