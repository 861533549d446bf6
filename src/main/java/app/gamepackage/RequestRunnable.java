/*
 * run records its thread, sends the start message, then loops over execute until it returns, the
 * request is cancelled, or the retries are used up. finished is set on every path so RequestHandle
 * can poll it. cancel may come from another thread, hence the volatile fields.
 */
package app.gamepackage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Performs one request on a pool thread: range headers, connection, headers, body and response are
 * handed to the response handler; allowed failures are retried after the client's pause.
 */
public class RequestRunnable implements Runnable {
    public final AsyncHttpClient client;
    public final HttpRequest request;
    public final AsyncResponseHandler responseHandler;
    public volatile boolean finished = false;
    public volatile boolean cancelled = false;
    /**
     * Set only while run is executing, so that cancel can interrupt it; null before and after.
     */
    public volatile Thread thread;

    public RequestRunnable(AsyncHttpClient client, HttpRequest request, AsyncResponseHandler responseHandler) {
        this.client = client;
        this.request = request;
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        thread = Thread.currentThread();
        try {
            if (cancelled) {
                return;
            }
            responseHandler.sendStartMessage();
            // With maxRetries 2, failures on the first and second attempt send retry 1 and 2, and
            // a third failure sends the failure message: three attempts in all.
            int retries = 0;
            while (!cancelled) {
                try {
                    execute();
                    return;
                } catch (IOException e) {
                    // A cancelled or interrupted request ends silently, with neither a failure nor
                    // a retry message.
                    if (cancelled || Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (retries >= client.maxRetries || !AsyncHttpClient.isRetryAllowed(e)) {
                        responseHandler.sendFailureMessage(0, null, null, e);
                        return;
                    }
                    responseHandler.sendRetryMessage(++retries);
                    try {
                        Thread.sleep(client.retrySleepMillis);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        } finally {
            finished = true;
            thread = null;
        }
    }

    private void execute() throws IOException {
        // Range headers are added first so that the header loop below sends them too.
        responseHandler.addRangeHeaders(request);
        URL url = new URL(request.url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setInstanceFollowRedirects(client.redirectsEnabled);
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.responseTimeout);
            for (PluginMeta header : request.headers.headers) {
                // BasicHeader keeps the header name as version and the value as name
                connection.addRequestProperty(header.getPluginVersion(), header.getPluginName());
            }
            // saveHeaders, writeBody and handleResponse run in that order on the same connection,
            // which is disconnected even when one of them throws.
            HttpResponseTarget target = new HttpResponseTarget(url, request);
            responseHandler.saveHeaders(target, connection);
            responseHandler.writeBody(connection);
            responseHandler.handleResponse(target, connection);
        } finally {
            connection.disconnect();
        }
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // The response handler's own flag is set while holding its lock.
        synchronized (responseHandler) {
            responseHandler.cancelled = true;
        }
        // Read once into a local, since run clears thread in its finally block.
        Thread running = thread;
        if (mayInterruptIfRunning && running != null) {
            running.interrupt();
        }
    }
}
