/*
 * One static method that passes the service interface on to RxNet.create. The class holds no
 * fields and cannot be constructed.
 */
package com.pelmebex.xchat_android_library.net.retrofit;

import com.pelmebex.xchat_android_library.rxnet.RxNet;

/**
 * Creates Retrofit services on the client that RxNet.init set up.
 */
public final class ServiceGenerator {
    private ServiceGenerator() {
    }

    public static <T> T create(Class<T> service) {
        return RxNet.create(service);
    }
}
