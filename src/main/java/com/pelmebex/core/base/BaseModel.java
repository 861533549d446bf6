/*
 * Gives API models shared plumbing: a transformer that moves work to the io scheduler and results
 * to the main thread, error mappers that turn any IOException into one fixed network message, and
 * execute, which subscribes to a request and unpacks the ServiceResult envelope into a
 * ResultCallback. execute adds no schedulers itself, so the callbacks run on whatever thread the
 * request was set up to emit on, for example after composing Transformer.
 */
package com.pelmebex.core.base;

import android.content.Context;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models that call the HTTP API.
 */
public class BaseModel {

    /** The code that execute hands to onFail when the request itself failed (no envelope came back). */
    public static final int CODE_REQUEST_ERROR = -1;
    /**
     * Shown to users in place of the low-level text of a network failure.
     */
    private static final String NETWORK_ERROR = "网络异常，请稍后再试!";

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static class Transformer<T> implements SingleTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Replaces a network failure (IOException) by one readable message; other errors pass.
     */
    protected <T> Function<Throwable, SingleSource<T>> getSingleCommonExceptionFunction() {
        // Every IOException subclass, such as a timeout, becomes a new Throwable that carries only
        // NETWORK_ERROR, so the original cause is not kept; an error that is not an IOException
        // passes unchanged.
        return throwable -> Single.error(throwable instanceof IOException ? new Throwable(NETWORK_ERROR) : throwable);
    }

    /**
     * The Observable form of the same mapping, shaped for onErrorResumeNext on an Observable
     * chain.
     */
    protected <T> Function<Throwable, ObservableSource<T>> getCommonExceptionFunction() {
        return throwable -> Observable.error(throwable instanceof IOException ? new Throwable(NETWORK_ERROR) : throwable);
    }

    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    /**
     * Runs the request and hands the envelope to the callback: its data when it succeeded, else its code and
     * message; a failed request gives CODE_REQUEST_ERROR and the error's message.
     */
    protected <T> void execute(Single<? extends ServiceResult<T>> request, ResultCallback<T> callback) {
        // A success code hands data on even when it is null; an error signal from the request goes
        // straight to onFail with CODE_REQUEST_ERROR and the throwable's message, which can be
        // null.
        request.subscribe(result -> deliver(result, callback),
                e -> callback.onFail(CODE_REQUEST_ERROR, e.getMessage()));
    }

    protected <T> void execute(Observable<? extends ServiceResult<T>> request, ResultCallback<T> callback) {
        // singleOrError turns an empty stream into NoSuchElementException and a stream of two or
        // more items into IllegalArgumentException, and both reach onFail as CODE_REQUEST_ERROR.
        execute(request.singleOrError(), callback);
    }

    private static <T> void deliver(ServiceResult<T> result, ResultCallback<T> callback) {
        if (result.isSuccess()) {
            callback.onSuccess(result.getData());
        } else {
            callback.onFail(result.getCode(), result.getMessage());
        }
    }
}
