package com.pelmebex.core.utils;

import android.app.Application;
import android.os.Looper;

import com.pelmebex.core.interceptor.NoParamsInterceptor;
import com.pelmebex.core.interceptor.ParamsInterceptor;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * Joins core's models to the backend stand-in for the tests: the HTTP client with core's interceptors (the
 * request sign) on the stand-in's loopback URL, and a wait that runs the main looper while a request is out.
 */
public final class ApiHost {

    private ApiHost() {
    }

    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.INSTANCE.setAppContext(app);
        ShareSDK.initSDK(app);
        String url = AppHost.backend();
        // Every request gets os=android through ParamsInterceptor.
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        RxNet.init(app).setBaseUrl(url)
                .addInterceptor(new ParamsInterceptor(params))
                .addInterceptor(new NoParamsInterceptor())
                .build();
    }

    /** Runs the main looper until the Single ends (the models deliver on the main thread). */
    public static <T> TestObserver<T> await(Single<T> single) {
        TestObserver<T> o = single.test();
        // Capped at ten seconds of wall clock. After a timeout the observer comes back with no
        // value and no error, so a caller's values().get(0) fails.
        long end = System.currentTimeMillis() + 10_000;
        while (o.valueCount() == 0 && o.errorCount() == 0 && System.currentTimeMillis() < end) {
            // The answer is posted to the main looper, which Robolectric runs only when told, so
            // it is idled on each round.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs any work that was posted along with the result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return o;
    }

    /** The message of the one error the Single ended with. */
    public static String error(Single<?> single) {
        TestObserver<?> o = await(single);
        // Fails the test if the Single gave a value instead of failing; otherwise returns the
        // first error's message.
        o.assertNoValues();
        o.assertError(Throwable.class);
        return o.errors().get(0).getMessage();
    }
}
