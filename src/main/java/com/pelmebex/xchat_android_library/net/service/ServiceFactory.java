/*
 * Stateless. create is a direct call through to RxNet.create, so services from here and from RxNet
 * are built the same way.
 */
package com.pelmebex.xchat_android_library.net.service;

import com.pelmebex.xchat_android_library.rxnet.RxNet;

/**
 * Creates Retrofit services on the client that RxNet.init set up.
 */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static <T> T create(Class<T> service) {
        return RxNet.create(service);
    }
}
