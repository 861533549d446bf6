// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.business.start;

import com.alibaba.security.biometrics.service.model.result.SensorInfo;
import com.alibaba.security.realidentity.business.bucket.HttpBucketParams;
import com.alibaba.security.realidentity.http.base.BusinessHttpWrapper;

import java.util.HashMap;
import java.util.Map;

/** The start step: sends the token and the device's light level to open a verification. */
public class StartHttpParams extends HttpBucketParams {
    private SensorInfo sensorInfo;
    private String verifyToken;

    public void setSensorInfo(SensorInfo sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public SensorInfo getSensorInfo() {
        return sensorInfo;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    @Override
    public BusinessHttpWrapper getRpcRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("verifyToken", verifyToken);
        if (sensorInfo != null) {
            request.put("lightSensor", sensorInfo.getLightSensor());
        }
        return new BusinessHttpWrapper(request);
    }
}
