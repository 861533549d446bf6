/*
 * Lets callers cancel or poll a RequestRunnable without keeping it alive.
 */
package app.gamepackage;

import java.lang.ref.WeakReference;

/**
 * Handle on a submitted request, to cancel it or see whether it has finished.
 */
public class RequestHandle {
    /**
     * Once the runnable has been collected, isFinished reports true and cancel does nothing.
     */
    public final WeakReference<RequestRunnable> requestRef;

    public RequestHandle(RequestRunnable request) {
        this.requestRef = new WeakReference<>(request);
    }

    public boolean isFinished() {
        RequestRunnable request = requestRef.get();
        return request == null || request.finished;
    }

    public void cancel(boolean mayInterruptIfRunning) {
        RequestRunnable request = requestRef.get();
        if (request != null) {
            request.cancel(mayInterruptIfRunning);
        }
    }
}
