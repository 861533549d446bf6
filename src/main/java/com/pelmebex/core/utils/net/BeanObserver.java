/*
 * Abstract single-result observer that turns every error into a message string for onErrorMsg.
 * Subclasses supply onSuccess and onErrorMsg.
 */
package com.pelmebex.core.utils.net;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 接收单个结果的observer，错误统一转换为提示信息
 */
public abstract class BeanObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(final Disposable d) {


    }

    @Override
    public abstract void onSuccess(T response);

    @Override
    public void onError(Throwable e) {
        // An unresolved host is checked first, so it always maps to the fixed network-exception
        // text and its own message is never shown. Any other error without a message falls back to
        // a generic network-error text.
        if (e instanceof UnknownHostException) {
            onErrorMsg("网络异常");
        } else if (null == e.getMessage()) {
            onErrorMsg("网络错误");
        } else {
            onErrorMsg(e.getMessage());
        }
    }

    /**
     * 出现错误时的提示信息
     *
     * @param msg 错误信息
     */
    public abstract void onErrorMsg(String msg);

}
