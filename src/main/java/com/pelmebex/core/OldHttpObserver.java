/*
 * Base RxJava SingleObserver for the older network calls; it turns every error into a RequestError
 * handed to onFail. Subclasses implement onSuccess and onFail, and onSubscribe does nothing, so
 * the Disposable is not kept.
 */
package com.pelmebex.core;

import com.pelmebex.core.bean.response.RequestError;
import com.pelmebex.core.bean.response.ResponseData;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 接口请求封装类（老的网络请求）
 *
 * @param <T> 返回数据类型
 */
public abstract class OldHttpObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        try {
            // For an HTTP error with a non-empty body, the raw bytes go to ResponseData so the
            // error carries the server response; with no body or an empty one, only the exception
            // message is kept.
            if (e instanceof HttpException) {
                Response<?> response = ((HttpException) e).response();
                if (response.errorBody() == null) {
                    onFail(new RequestError(e.getMessage()));
                    return;
                }
                // bytes() reads the body and can throw IOException, which the catch below also
                // reports through onFail.
                byte[] b = response.errorBody().bytes();
                if (b.length <= 0) {
                    onFail(new RequestError(e.getMessage()));
                    return;
                }
                ResponseData res = new ResponseData(b);
                onFail(new RequestError(res));
            } else {
                onFail(new RequestError(e.getMessage()));
            }
        } catch (Exception e1) {
            // Any exception raised while building the error, including one from ResponseData,
            // still reaches onFail, carrying that exception's message.
            onFail(new RequestError(e1.getMessage()));
        }


    }

    // 失败回调
    public abstract void onFail(RequestError requestError);
}
