// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.bucket;

import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

/** A step that calls the service: the request it sends and the response it got. */
public abstract class HttpBucketParams extends BucketParams {
    private Object mHttpResponse;

    /** The request that this step sends, built from its values. */
    public abstract BusinessHttpWrapper getRpcRequest();

    public Object getmHttpResponse() {
        return mHttpResponse;
    }

    public void setmHttpResponse(Object httpResponse) {
        mHttpResponse = httpResponse;
    }
}
