package com.pelmebex.core.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NoParamsInterceptor implements Interceptor {

    public static final String NO_PARAMS_HEADER = "_NO_PARAMS_HEADER_:1";
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    @Override
    public Response intercept(a_2 chain) throws IOException {
        Request originalRequest = chain.S();
        // Only requests that carry the marker header are rebuilt; any other request passes through
        // unchanged.
        if (originalRequest.e().c(NO_PARAMS_HEADER_KEY) != null) {
            // The new URL keeps just the scheme, host and port, so the path and query are dropped.
            HttpUrl.a_2 builder = new HttpUrl.a_2()
                    .t(originalRequest.k().G())
                    .h(originalRequest.k().m())
                    .f(originalRequest.k().h());

            // The new request copies only the headers, so the method stays the builder default and
            // the body is not carried over.
            Request.a_2 requestBuilder = new Request.a_2();
            requestBuilder.m(builder.c());
            requestBuilder.f(originalRequest.e());
            Request newRequest = requestBuilder.b();
            return chain.d(newRequest);
        }

        return chain.d(originalRequest);
    }

}
