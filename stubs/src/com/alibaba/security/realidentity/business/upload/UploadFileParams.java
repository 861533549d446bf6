// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.upload;

import com.alibaba.security.realidentity.business.bucket.HttpBucketParams;
import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

import java.util.HashMap;
import java.util.Map;

/** The upload-file step: sends the captured pictures. */
public class UploadFileParams extends HttpBucketParams {
    protected final Map<String, Object> request = new HashMap<>();

    public Map<String, Object> getRequest() {
        return request;
    }

    @Override
    public BusinessHttpWrapper getRpcRequest() {
        return new BusinessHttpWrapper(new HashMap<>(request));
    }
}
