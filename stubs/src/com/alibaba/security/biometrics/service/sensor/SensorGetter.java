// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.biometrics.service.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reads the light sensor once. */
public final class SensorGetter {
    public interface SensorCallback {
        void onGetSensorValue(float lightSensor);
    }

    private static final SensorGetter DEFAULT = new SensorGetter();

    public static SensorGetter getDefault() {
        return DEFAULT;
    }

    /** Tells the callback the first light reading, or -1 at once when there is no light sensor. */
    public void collectLightSensorInfo(SensorCallback callback) {
        SensorManager manager = null;
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        } catch (ReflectiveOperationException e) {
            manager = null;
        }
        Sensor light = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light == null) {
            callback.onGetSensorValue(-1f);
            return;
        }
        final SensorManager sensors = manager;
        sensors.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                sensors.unregisterListener(this);
                callback.onGetSensorValue(event.values.length > 0 ? event.values[0] : -1f);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, light, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
