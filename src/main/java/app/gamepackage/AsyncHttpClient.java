/*
 * Holds the shared settings and the fixed thread pool used for HTTP requests, plus a global set of
 * exception classes that decide retries. cancel walks every RequestHandle in requestMap and
 * cancels those whose response handler's weak tag equals the given string, so the map's keys play
 * no part in cancelling.
 */
package app.gamepackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs HttpRequests with HttpURLConnection on its own thread pool; handles are kept per tag in
 * requestMap so requests can be cancelled by the tag of their response handler.
 */
public class AsyncHttpClient {
    /** Failures of these classes are retried; any other failure ends the request. */
    public static final Set<Class<?>> retryExceptions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Ten core threads over an unbounded queue: further requests wait in the queue and the pool
     * never grows past its core size.
     */
    public final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(10, 10, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Keys are held weakly, so an entry disappears once its key is no longer strongly reachable
     * elsewhere.
     */
    public final Map<Object, List<RequestHandle>> requestMap = Collections.synchronizedMap(new WeakHashMap<>());
    public Object defaultTag = null;
    public int connectTimeout = 10000;
    public int responseTimeout = 10000;
    public boolean redirectsEnabled = true;
    public int maxRetries = 5;
    public int retrySleepMillis = 1500;

    public AsyncHttpClient() {
        // Lets even core threads end after the 30-second keep-alive, so an idle client holds no
        // threads.
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static void allowRetryExceptionClass(Class<?> cls) {
        retryExceptions.add(cls);
    }

    public static boolean isRetryAllowed(Throwable e) {
        // Iterating a synchronized set requires holding its lock by hand; isInstance also matches
        // subclasses, and an empty set allows no retries.
        synchronized (retryExceptions) {
            for (Class<?> cls : retryExceptions) {
                if (cls.isInstance(e)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setRedirectsEnabled(boolean enabled) {
        this.redirectsEnabled = enabled;
    }

    public void setTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.responseTimeout = timeout;
    }

    public void setMaxRetriesAndTimeout(int retries, int sleepMillis) {
        this.maxRetries = retries;
        this.retrySleepMillis = sleepMillis;
    }

    public void setMaxConnections(int max) {
        // The maximum is raised first because setCorePoolSize rejects a core size above the
        // maximum; lowering from 10 to 4 leaves the maximum at 10 and the core at 4, and with the
        // unbounded queue the core size is what limits running requests.
        threadPool.setMaximumPoolSize(Math.max(max, threadPool.getCorePoolSize()));
        threadPool.setCorePoolSize(max);
    }

    /**
     * Cancels every request whose response handler is tagged with tag.
     */
    public void cancel(String tag, boolean mayInterruptIfRunning) {
        List<RequestHandle> handles = new ArrayList<>();
        // Handles are copied out under the map's lock and each list's own lock, then cancelled
        // after both are released, so no lock is held while a request is cancelled.
        synchronized (requestMap) {
            for (List<RequestHandle> list : requestMap.values()) {
                synchronized (list) {
                    handles.addAll(list);
                }
            }
        }
        for (RequestHandle handle : handles) {
            // A handle whose requestRef yields null, or whose handler has no tag or a cleared one,
            // is skipped.
            RequestRunnable runnable = handle.requestRef.get();
            if (runnable != null && runnable.responseHandler.tag != null
                    && tag.equals(runnable.responseHandler.tag.get())) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }
}
