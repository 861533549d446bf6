/*
 * Process-wide entry point that owns one RetrofitClient.Builder and creates Retrofit service
 * proxies from it. Call init(context) first, because the private constructor runs only once and
 * that is when it copies the context into the builder. The caller then configures the returned
 * builder and calls build() before any create(), since create() needs the client that build()
 * stores.
 */
package com.pelmebex.xchat_android_library.rxnet;

import android.content.Context;

import com.pelmebex.xchat_android_library.client.RetrofitClient;
import com.pelmebex.xchat_android_library.utils.Preconditions;

public final class RxNet {
    private RxNet() {
        builder=new RetrofitClient.Builder();
        builder.setContext(context);
    }

    private static RxNet instance =null;
    private static RetrofitClient.Builder builder =null;
    private static Context context = null;

    private static void checkInit() {
        // Checks only that the singleton exists, not that build() has run.
        Preconditions.checkNotNull(instance, "请在项目中先调用RxNet.init()方法初始化!!!");
    }
    public static <T> T create(Class<T> service) {
        checkInit();
        return builder.getHttpClient().getRetrofit().create(service);
    }

    // 获取单例
    public static RxNet getInstance() {
        if (instance == null) {
            synchronized (RxNet.class) {
                if (instance == null) {
                    instance = new RxNet();
                }
            }
        }
        return instance;
    }
    public static RetrofitClient.Builder init(Context context) {
        RxNet.context=context;
        RxNet.getInstance();
        return builder;
    }


}
