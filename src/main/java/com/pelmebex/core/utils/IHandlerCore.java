/*
 * Contract for running Runnables on the main thread, now or after a delay, cancelling them, and
 * calling a method by name on the clients of a given class there.
 */
package com.pelmebex.core.utils;

/**
 * 在主线程执行任务与通知客户端
 *
 */

public interface IHandlerCore {
    void performInMainThread(Runnable action);

    void performInMainThread(Runnable action, long delayTime);

    void removeCallbacks(Runnable action);

    void notifyClientsInMainThread(Class<?> cls, String methodName, Object... args);

    void notifyClientsInMainThreadDelayed(int delay, Class<?> cls, String methodName, Object... args);
}
