package com.pelmebex.xchat_android_library.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.xchat_android_library.config.Config;
import com.pelmebex.xchat_android_library.gson.GsonConverterFactory;
import com.pelmebex.xchat_android_library.http.rxnet.log.Logger;
import com.pelmebex.xchat_android_library.net.rxnet.interceptor.HttpLoggingInterceptor;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Call;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the HTTP client and Retrofit once, in the constructor. Later changes to the builder need
 * another build().
 */
public final class RetrofitClient {
    private Retrofit retrofit;
    private OkHttpClient.Builder clientBuilder=new OkHttpClient.Builder();
    private OkHttpClient client;

    RetrofitClient(Context context, String baseUrl, okhttp3.Call.Factory callFactory, int connectTimeout, int readTimeout,int writeTimeout,List<Interceptor> interceptorList, Config config, HostnameVerifier hostnameVerifier) {
        // Read at construction, so setDebug must come before build() to take effect. It logs full
        // bodies.
        if (Logger.debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.MessageLogger() {
                @Override
                public void log(String message) {
                    Logger.log("OKHttp-------%s", message);
                }
            });
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        if (interceptorList != null) {
            for (Interceptor interceptor : interceptorList) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        // Non-positive timeouts fall back to defaults: 60 s for connect and read, 30 s for write,
        // so a 0 becomes 60000 ms. The pool keeps up to 10 idle connections for 5 minutes.
        clientBuilder.connectTimeout(connectTimeout > 0 ? connectTimeout : 60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout > 0 ? readTimeout : 60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout > 0 ? writeTimeout : 30 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
        if(Objects.equals("release", "release")){
            // Every URI gets a direct connection, so system proxy settings are bypassed.
            // connectFailed has no proxy to mark as failed.
            clientBuilder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                }
            });
        }
        if (config != null) {
            // a non-null config is not supported and fails here
            throw new NullPointerException();
        }
        // Without a verifier, the client's default hostname check stays in place.
        if (hostnameVerifier != null) {
            clientBuilder.hostnameVerifier(hostnameVerifier);
        }
        client = clientBuilder.build();
        // serializeNulls writes null fields as JSON null instead of leaving them out. Dates use
        // the given pattern in both directions.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        // setBaseUrl must have been called first, because Retrofit rejects a missing base URL.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Fields not set keep their defaults: zero timeouts fall back in RetrofitClient, and null
     * lists or verifiers are skipped.
     */
    public static final class Builder {
        private Context context;
        private String baseUrl;
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;
        private HostnameVerifier hostnameVerifier;
        private List<Interceptor> interceptors;
        private Call.Factory callFactory;
        private Config config;
        private RetrofitClient client;

        /**
         * Creates the list on first use and keeps interceptors in the order they were added.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Returns nothing. The client is read through getHttpClient, which is null until this
         * runs, and each call replaces it.
         */
        public void  build() {
            client = new RetrofitClient(context,baseUrl,callFactory,connectTimeout,readTimeout,writeTimeout,interceptors,config,hostnameVerifier);
        }

        /**
         * Sets a global flag, so it affects every client built afterwards.
         */
        public Builder setDebug(boolean debug) {
            Logger.debug=debug;
            return this;
        }

        public RetrofitClient getHttpClient() {
            return client;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
