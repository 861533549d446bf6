/*
 * Lazily makes the single CacheClient. The first call must come after BasicConfig's application
 * context is set, because the client opens its preferences file at once.
 */
package com.pelmebex.xchat_android_library.utils.cache;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

public class CacheClientFactory {
    private static CacheClient client;

    /**
     * The one client of the application, made on first use.
     */
    public static synchronized CacheClient getClient() {
        if (client == null) {
            client = new CacheClient(BasicConfig.INSTANCE.getAppContext());
        }
        return client;
    }
}
