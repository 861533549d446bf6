/*
 * A singleton: the first getInstance loads Holder, which builds one RpcManager. That in turn
 * builds one RpcHttpClient from a new SdkModuleProvider's HTTP config, and every caller shares
 * that client.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.http.RpcHttpClient;

/**
 * Holds the HTTP client that the start step sends through, on the module provider's config.
 */
public final class RpcManager {
    private final RpcHttpClient httpClient = new RpcHttpClient(new SdkModuleProvider().getHttpConfig());

    private RpcManager() {
    }

    public RpcHttpClient getHttpClient() {
        return httpClient;
    }

    public static final class Holder {
        private static final RpcManager INSTANCE = new RpcManager();

        public static RpcManager getInstance() {
            return INSTANCE;
        }
    }
}
