/*
 * Observer that shows no error UI itself and routes both outcomes into two optional callbacks that
 * subclasses may override. accept receives the value or a non-empty error text, while
 * acceptThrowable receives the value or the raw Throwable. On success both run with a null second
 * argument, and on error both run with a null value, accept first.
 */
package com.pelmebex.core.utils.net;

import android.text.TextUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 不弹出错误提示的observer<br/>
 * 结果和错误信息都通过accept回调，错误信息为空时使用默认信息
 *
 * @param <T> data
 **/
public abstract class DontWarnObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void accept(T t, String error) {
    }

    @Override
    public void onSuccess(T t) {
        accept(t, null);
        acceptThrowable(t, null);
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg;
        if (e != null) {
            errorMsg = e.getMessage();
        } else {
            errorMsg = null;
        }
        // An unresolved host replaces whatever message it had. Null or empty messages then fall
        // back to the default text below, so accept never receives an empty error.
        if (e instanceof UnknownHostException) {
            errorMsg = "网络错误";
        }
        String result;
        if (!TextUtils.isEmpty(errorMsg)) {
            result = errorMsg;
        } else {
            result = "网络错误";
        }
        accept(null, result);
        acceptThrowable(null, e);
    }

    public void acceptThrowable(T t, Throwable e) {

    }

}
