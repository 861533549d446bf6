// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/** The outcome of one call: success with a result, a failure code or an exception, handed to the callback on the main looper. */
public class InvocationFuture<T> {
    final int code;
    final T result;
    final Throwable exception;

    private InvocationFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, result, null);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(code, null, null);
    }

    public static <T> InvocationFuture<T> exception(Throwable e) {
        return new InvocationFuture<>(ResponseCode.RES_EXCEPTION, null, e);
    }

    /**
     * The outcome is already fixed when the future is made, so the callback only waits for the
     * next turn of the main looper, whereas the SDK calls it when the server answers.
     */
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) callback.onException(exception);
                else if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        });
    }
}
