/*
 * OkHttp interceptor that strips the query from requests marked with a special header, keeping
 * only scheme, host, port and encoded path; unmarked requests pass through untouched, and any
 * query already on a marked URL is dropped.
 */
package com.pelmebex.core.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NoParamsInterceptor implements Interceptor {

    /**
     * Given in name:value form; only the key's presence is tested, so any value triggers the
     * rewrite.
     */
    public static final String NO_PARAMS_HEADER = "_NO_PARAMS_HEADER_:1";
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.headers().get(NO_PARAMS_HEADER_KEY) != null) {
            HttpUrl.Builder builder = new HttpUrl.Builder()
                    .scheme(originalRequest.url().scheme())
                    .host(originalRequest.url().host())
                    .port(originalRequest.url().port())
                    .encodedPath(originalRequest.url().encodedPath());

            // A fresh builder defaults to GET with no body, so the original method and body are
            // not carried over, while copying the headers keeps the marker on the outgoing
            // request.
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builder.build());
            requestBuilder.headers(originalRequest.headers());
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        }

        return chain.proceed(originalRequest);
    }

}
