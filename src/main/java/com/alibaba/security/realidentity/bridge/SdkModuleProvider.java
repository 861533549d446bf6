/*
 * Supplies the bridge with its wiring through TaskConfig: the HTTP configuration, the task classes
 * and bucket parameter classes it registers, the task factory, and the business handler. Each
 * getter returns a new object or a new array on every call, so callers may keep or change what
 * they receive.
 */
package com.alibaba.security.realidentity.bridge;

import android.content.Context;

import com.alibaba.security.realidentity.business.biometrics.BiometricsBucketParams;
import com.alibaba.security.realidentity.business.bucket.BucketParams;
import com.alibaba.security.realidentity.business.start.StartHttpParams;
import com.alibaba.security.realidentity.business.submit.SubmitHttpParams;
import com.alibaba.security.realidentity.business.upload.UploadFileParams;
import com.alibaba.security.realidentity.business.upload.UploadResultParams;
import com.alibaba.security.realidentity.http.DefaultHttpConfig;
import com.alibaba.security.realidentity.http.HttpConfig;

public class SdkModuleProvider implements TaskConfig {

    @Override
    public final HttpConfig getHttpConfig() {
        return new DefaultHttpConfig();
    }

    @Override
    public final Class<? extends ApiBase>[] getTaskClasses() {
        // The task classes that can serve page actions. Adding a task means listing its class
        // here.
        return new Class[] {
                LoginTask.class,
                FaceTask.class,
                ReportTask.class,
                UploadTask.class,
                SubmitTask.class,
                CameraTask.class,
                AudioTask.class,
                ConfigTask.class,
                StatusTask.class,
                CacheTask.class,
                TimerTask.class
        };
    }

    @Override
    public final Class<? extends BucketParams>[] getBucketParamsClasses() {
        // The parameter classes for the HTTP steps, from start and biometrics through upload to
        // submit.
        return new Class[] {
                StartHttpParams.class,
                BiometricsBucketParams.class,
                UploadFileParams.class,
                UploadResultParams.class,
                SubmitHttpParams.class
        };
    }

    @Override
    public final TaskFactory getPageFactory() {
        return new TaskSchedulerImpl();
    }

    @Override
    public final BusinessHandler createBusiness(Context context) {
        // The engine is chosen when this method is called, from the ConfigManager flag. A fresh
        // EngineImpl or FallbackEngine is built each time and creates the handler for the given
        // context.
        if (ConfigManager.ConfigInstance.getInstance().isPrimaryEngineEnabled()) {
            return new EngineImpl().createBusiness(context);
        } else {
            return new FallbackEngine().createBusiness(context);
        }
    }
}
