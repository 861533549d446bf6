// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.http;

import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

/** The client that the flow's upload and submit steps send through; the same service as RpcHttpClient. */
public class RpcClient extends RpcHttpClient {
    public RpcClient(HttpConfig config) {
        super(config);
    }

    public void sendRequest(BusinessHttpWrapper request, Callback callback) {
        request(request, callback);
    }
}
