/*
 * A singleton built through Holder on first use, holding one RpcClient made from a new
 * SdkModuleProvider's HTTP config. SubmitWorker and UploadFileWorker fetch it on each process
 * call, so they share one client.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.http.RpcClient;

/**
 * Holds the client that the upload and submit steps send through, on the module provider's config.
 */
public final class ServiceManager {
    private final RpcClient rpcClient = new RpcClient(new SdkModuleProvider().getHttpConfig());

    private ServiceManager() {
    }

    public RpcClient getRpcClient() {
        return rpcClient;
    }

    public static final class Holder {
        private static final ServiceManager INSTANCE = new ServiceManager();

        public static ServiceManager getInstance() {
            return INSTANCE;
        }
    }
}
