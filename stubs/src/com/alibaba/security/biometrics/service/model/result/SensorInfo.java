// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.biometrics.service.model.result;

/** The device's light level (lux; -1 when there is no light sensor). */
public class SensorInfo {
    private final float lightSensor;

    public SensorInfo(float lightSensor) {
        this.lightSensor = lightSensor;
    }

    public float getLightSensor() {
        return lightSensor;
    }
}
