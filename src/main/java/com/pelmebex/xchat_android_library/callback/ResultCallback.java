/*
 * Contract for reporting either a typed result or a numeric error code with a message.
 */
package com.pelmebex.xchat_android_library.callback;

public interface ResultCallback<T> {

    void onSuccess(T t);
    void onFail(int code, String msg);

}
