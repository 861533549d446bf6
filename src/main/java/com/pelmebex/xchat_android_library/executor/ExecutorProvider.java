/*
 * A singleton created when the class loads. Its one fixed pool is shared by every caller of get,
 * getInstance and getExecutor.
 */
package com.pelmebex.xchat_android_library.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of background threads for work that should not take a thread of its own.
 */
public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    /**
     * At least two threads, otherwise one per core: a 1-core device gets 2 and an 8-core device
     * gets 8. Nothing here shuts the pool down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ExecutorProvider() {
    }

    public static ExecutorProvider get() {
        return INSTANCE;
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
