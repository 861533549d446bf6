/*
 * Turns request events into Messages and dispatches them to the on-callbacks. If a looper existed
 * at construction, the messages are queued to that looper's thread; otherwise they run at once on
 * the sending thread. Each message's obj is an Object[] whose layout depends on what, and
 * handleMessage unpacks it by position. Subclasses implement the four abstract steps that work on
 * the HttpURLConnection, and AsyncHttpClient.cancel reads tag to find this handler's requests.
 */
package app.gamepackage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * Receives a request's events on the pool thread and delivers them as messages on the looper of
 * the thread that created it; without a looper it is synchronous and cannot be used async.
 */
public abstract class AsyncResponseHandler {
    public static final int SUCCESS_MESSAGE = 0;
    public static final int FAILURE_MESSAGE = 1;
    public static final int START_MESSAGE = 2;
    public static final int PROGRESS_MESSAGE = 4;
    public static final int RETRY_MESSAGE = 5;

    public final Handler handler;
    public final boolean synchronous;
    public PluginMeta[] requestHeaders;
    public WeakReference<Object> tag;
    public boolean cancelled = false;
    public boolean responseSent = false;

    public AsyncResponseHandler() {
        // The looper comes from the constructing thread, so a handler built on the main thread
        // receives its callbacks on the main thread, whichever pool thread sends them.
        Looper looper = Looper.myLooper();
        synchronous = looper == null;
        // Returning true marks each message as handled, so the Handler does not also pass it to
        // its own handleMessage.
        handler = synchronous ? null : new Handler(looper, msg -> {
            handleMessage(msg);
            return true;
        });
    }

    public abstract void addRangeHeaders(HttpRequest request);

    public abstract void saveHeaders(HttpResponseTarget url, HttpURLConnection response);

    public abstract void writeBody(HttpURLConnection response) throws IOException;

    public abstract void handleResponse(HttpResponseTarget url, HttpURLConnection response);

    public void onStart() {
    }

    public void onRetry(int retryNo) {
    }

    public void onProgress(long current, long total) {
    }

    public void onSuccess(int statusCode, PluginMeta[] headers, byte[] body) {
    }

    public void onFailure(int statusCode, PluginMeta[] headers, byte[] body, Throwable error) {
    }

    public void sendMessage(Message msg) {
        if (synchronous || handler == null) {
            handleMessage(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public void sendStartMessage() {
        // Message.obtain accepts a null handler, which is the synchronous case; sendMessage then
        // handles the message directly.
        sendMessage(Message.obtain(handler, START_MESSAGE));
    }

    public void sendRetryMessage(int retryNo) {
        sendMessage(Message.obtain(handler, RETRY_MESSAGE, new Object[]{retryNo}));
    }

    public void sendFailureMessage(int statusCode, PluginMeta[] headers, byte[] body, Throwable error) {
        sendMessage(Message.obtain(handler, FAILURE_MESSAGE, new Object[]{statusCode, headers, body, error}));
    }

    public void handleMessage(Message msg) {
        // obj is null for START_MESSAGE, which reads no data. SUCCESS expects {status, headers,
        // body}, FAILURE adds the Throwable, PROGRESS expects {current, total} as any Number, and
        // RETRY expects {retry number}.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                onSuccess((Integer) data[0], (PluginMeta[]) data[1], (byte[]) data[2]);
                break;
            case FAILURE_MESSAGE:
                onFailure((Integer) data[0], (PluginMeta[]) data[1], (byte[]) data[2], (Throwable) data[3]);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case PROGRESS_MESSAGE:
                onProgress(((Number) data[0]).longValue(), ((Number) data[1]).longValue());
                break;
            case RETRY_MESSAGE:
                onRetry((Integer) data[0]);
                break;
            default:
                break;
        }
    }
}
