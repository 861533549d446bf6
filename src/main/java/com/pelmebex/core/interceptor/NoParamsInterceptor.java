package com.pelmebex.core.interceptor;

import java.io.IOException;

import okhttp3.a0;
import okhttp3.b0;
import okhttp3.g0;
import okhttp3.i0;

public final class NoParamsInterceptor implements b0 {

    public static final String NO_PARAMS_HEADER = "_NO_PARAMS_HEADER_:1";
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    @Override
    public i0 intercept(a_2 chain) throws IOException {
        g0 originalRequest = chain.S();
        // Only requests that carry the marker header are rebuilt; any other request passes through
        // unchanged.
        if (originalRequest.e().c(NO_PARAMS_HEADER_KEY) != null) {
            // The new URL keeps just the scheme, host and port, so the path and query are dropped.
            a0.a_2 builder = new a0.a_2()
                    .t(originalRequest.k().G())
                    .h(originalRequest.k().m())
                    .f(originalRequest.k().h());

            // The new request copies only the headers, so the method stays the builder default and
            // the body is not carried over.
            g0.a_2 requestBuilder = new g0.a_2();
            requestBuilder.m(builder.c());
            requestBuilder.f(originalRequest.e());
            g0 newRequest = requestBuilder.b();
            return chain.d(newRequest);
        }

        return chain.d(originalRequest);
    }

}
