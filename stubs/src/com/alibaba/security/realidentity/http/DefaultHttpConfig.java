// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.http;

/**
 * The service's address: the system property "rpsdk.baseUrl" (a local stand-in server), else
 * none, so that no request leaves the machine.
 */
public class DefaultHttpConfig implements HttpConfig {
    @Override
    public String getBaseUrl() {
        return System.getProperty("rpsdk.baseUrl", "");
    }

    @Override
    public int getTimeoutMillis() {
        return 15_000;
    }
}
