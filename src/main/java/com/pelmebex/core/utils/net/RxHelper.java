/*
 * Factory of SingleTransformers that unwrap ServiceResult envelopes, switch threads and turn
 * server error codes into exceptions. The unwrap helpers check isSuccess, emit the data or a
 * fallback, and otherwise fail with a Throwable built from the server message, falling back to a
 * default text. handleSchedulers subscribes on the io scheduler and observes on the Android main
 * thread, and handleException rewrites IOExceptions into a fixed retry message. The
 * singleMainResult variants also drive a loading indicator by posting "show" and "hide" strings on
 * the shared EventBus, and the bind helpers cut a stream off at an Activity or Fragment lifecycle
 * event.
 */
package com.pelmebex.core.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.super_admin.model.exception.SAdminCannotGameException;
import com.pelmebex.xchat_android_library.event.EventBus;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Desc: RxJava 帮助类
 */
public class RxHelper {
    /**
     * 成功情况下接口返回data字段可以为空，不适合使用此方法脱掉外层。
     */
    public static String ERROR_TIPS = "成功情况下接口返回data字段可以为空，不适合使用此方法脱掉外层。";
    //为空时使用该消息。
    public static final String DEFAULT_MSG = "网络错误";

    /**
     * 脱掉第一层数据
     *
     * @param <T> 任意类型
     * @return the valued
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
        // Threads switch before unwrapping, so the unwrap and ErrorConsumer run on the main
        // thread. Passing false means no toast and no "hide" event.
        return attachment -> attachment.compose(RxHelper.handleSchedulers())
                .compose(singleResult(false));
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        // "show" is posted on subscribe; singleResult posts the matching "hide" for each result,
        // ErrorConsumer posts it on errors and it is also posted on dispose, all only when
        // showLoading is true.
        return attachment -> attachment.compose(RxHelper.handleSchedulers())
                .compose(singleResult(showLoading))
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        EventBus.getDefault().post("show");
                    }
                })
                .doOnDispose(() -> {
                    if (showLoading) {
                        EventBus.getDefault().post("hide");
                    }
                });
    }

    /**
     * 处理单个结果的接口请求，脱掉外层<br/>
     * 显示加载提示，结束时隐藏<br/>
     * 不弹出错误提示<br/>
     * 包含了线程调度
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResultNoToast() {
        // "show" is posted once, when this method is called, before any subscription exists.
        // "hide" is posted by doOnError and again by doFinally, so a failed request posts it
        // twice, while a success or a dispose posts it once.
        EventBus.getDefault().post("show");
        return attachment -> attachment.compose(RxHelper.handleSchedulers())
                .compose(singleResult(false))
                .doFinally(() -> EventBus.getDefault().post("hide"))
                .doOnError(throwable -> EventBus.getDefault().post("hide"));
    }

    /**
     * Each result is unwrapped inside Single.create, so a failed envelope becomes a
     * ServerException keeping the server message and code. ErrorConsumer then sees every error
     * from this stage or upstream, and toasts only when showToast is true.
     */
    private static <T> SingleTransformer<ServiceResult<T>, T> singleResult(boolean showToast) {
        return attachment -> attachment
                .flatMap(result -> Single.<T>create(emitter -> {

                    // Posted for every result before unwrapping, failed envelopes included, to
                    // close the indicator opened by singleMainResult(true). For a failed envelope,
                    // ErrorConsumer then posts a second "hide".
                    if (showToast) {
                        EventBus.getDefault().post("hide");
                    }
                    if (result.isSuccess()) {
                        if (result.getData() != null) {
                            emitter.onSuccess(result.getData());
                        } else {
                            // A successful result with null data emits an empty String in place of
                            // T.
                            emitter.onSuccess((T) "");
                        }
                    } else {
                        emitter.onError(new ServerException(result.getMessage(), result.getCode()));
                    }
                }))
                .doOnError(new ErrorConsumer(showToast));
    }

    /**
     * Returns the server message, or the same text as DEFAULT_MSG when the result is null or its
     * message is null or empty. For example, a result whose message is "" yields the default text.
     */
    public static String getValidMessage(ServiceResult serviceResult) {
        return serviceResult == null || TextUtils.isEmpty(serviceResult.getMessage()) ? "网络错误" : serviceResult.getMessage();
    }

    /**
     * A null result gives DEFAULT_MSG directly, and any other result takes getValidMessage's text,
     * so the Throwable's message is never empty.
     */
    public static Throwable createThrowable(ServiceResult result) {
        if (result == null) {
            return new Throwable(DEFAULT_MSG);
        }
        return new Throwable(getValidMessage(result));
    }

    /**
     * A null throwable or a null or empty message gives DEFAULT_MSG; otherwise the throwable's own
     * message is returned.
     */
    public static String getNotEmptyError(Throwable throwable) {
        String result;
        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
            result = DEFAULT_MSG;
        } else {
            result = throwable.getMessage();
        }
        return result;
    }

    /**
     * 处理统一逻辑，脱掉data类的结构
     *
     * @param detach data为空时用来创建结果，可以为null
     * @param <T>    任意类型
     * @return the value
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon(NullHandle<T> detach) {
        // A success with data emits the data, a success without data tries detach, and a failed
        // envelope errors with createThrowable. The thread switch is composed after the flatMap,
        // so the unwrap runs on the io scheduler and the result arrives on the main thread.
        return upstream -> upstream.flatMap(result -> {
            if (result.isSuccess()) {
                T data;
                if ((data = result.getData()) != null) {
                    return Single.just(data);
                } else if (detach != null && detach.createT() != null) {
                    return Single.just(detach.createT());
                } else {
                    // With neither data nor a fallback, the same text as ERROR_TIPS is logged and
                    // the chain fails with a fixed message.
                    Logger.d("成功情况下接口返回data字段可以为空，不适合使用此方法脱掉外层。");
                    return Single.error(new Throwable("接口返回的data字段为空了，且NullHandle.createT没有返回T对象"));
                }
            } else {
                return Single.error(createThrowable(result));
            }
        })
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleException());
    }

    /**
     * 处理统一逻辑，脱掉data类的结构
     *
     * @param <T> 任意类型
     * @return the value
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon() {
        // With no NullHandle, a successful result with null data fails instead of emitting a
        // fallback.
        return handleCommon(null);
    }


    /**
     * 抛弃Data代表当前的接口也没有数据包含，该接口的成功或者失败只取code为200无异常即成功，其余均为失败
     *
     * @return return empty string
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
        // Emits an empty String on success, whatever the data holds.
        return handleIgnoreData("");
    }


    /**
     * 以此data为结果<br/>
     * 成功时返回传入的data，失败时返回错误<br/>
     * 兼容Data为空，且成功情况下<br/>
     *
     * @param data 该接口ignoreData的返回值,一般为成功失败字符串
     * @return 固定返回String
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(String data) {
        // Scheduling and IOException mapping are applied before the check, so only transport
        // errors are rewritten, while a failed envelope gets createThrowable's message. The
        // response data is never read, and a null data argument is emitted as an empty String.
        return upstream -> upstream
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(data == null ? "" : data);
                    } else {
                        return Single.<String>error(createThrowable(result));
                    }
                });
    }

    /**
     * 返回data为普通String的时候使用这个
     *
     * @return the result
     */
    public static SingleTransformer<ServiceResult<String>, String> handleStringData() {
        // Null data on success becomes the literal "成功". A failed envelope errors with the raw
        // server message, which, unlike createThrowable's, may be null or empty.
        return upstream -> upstream.compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData() == null ? "成功" : result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    /**
     * 服务端的异常捕获
     *
     * @param <T> 任意类型
     * @return the errorResult
     */
    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleGoods() {
        // The envelope passes through unchanged; only the balance and radish codes become their
        // checked exceptions, carrying the server message. Other failure codes still flow
        // downstream as results, so a later unwrap helper must handle them.
        return upstream -> upstream.flatMap(result -> {
            if (BalanceNotEnoughExeption.code == result.getCode()) {
                return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
            } else if (RadishNotEnoughException.code == result.getCode()) {
                return Single.error(new RadishNotEnoughException(result.getMessage()));
            } else {
                return Single.just(result);
            }
        });
    }

    /**
     * 服务端的异常捕获
     *
     * @param <T> 任意类型
     * @return the errorResult
     */
    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleSAdminError() {
        // Code 18008 becomes SAdminCannotGameException with getValidMessage's text. Every other
        // result, failures included, passes through unchanged for a later unwrap helper to handle.
        return upstream -> upstream.flatMap(result -> {
            if (result == null) {
                return Single.error(new Throwable("null result"));
            } else if (18008 == result.getCode()) {
                return Single.error(new SAdminCannotGameException(getValidMessage(result)));
            } else {
                return Single.just(result);
            }
        });
    }


    /**
     * 房间限制的错误码转换为PmRoomLimitException
     *
     * @param <T> 任意类型
     * @return the errorResult
     */
    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleRoomPmLimit() {
        // Code 30000 becomes PmRoomLimitException, which ErrorConsumer recognises and leaves
        // untoasted. Other results pass through unchanged.
        return upstream -> upstream.flatMap(result -> {
            if (result == null) {
                return Single.error(new Throwable("null result"));
            } else if (30000 == result.getCode()) {
                return Single.error(new PmRoomLimitException(getValidMessage(result)));
            } else {
                return Single.just(result);
            }
        });
    }

    /**
     * 在此方法中处理 线程调度和异常捕获
     *
     * @param <T> 任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> handleSchAndExce() {
        // handleException comes after the thread switch, so the rewritten error is also delivered
        // on the main thread.
        return upstream -> upstream
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleException());
    }

    /**
     * 处理线程调度
     *
     * @param <T> 任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        // subscribeOn moves the upstream subscription, and with it the request, onto the io
        // scheduler. observeOn delivers results and errors on the Android main thread to
        // everything composed after this.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 处理异常
     *
     * @param <T> 任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> handleException() {
        // Any IOException, UnknownHostException included, is replaced by a plain Throwable with a
        // fixed retry message, so the original type is lost. Downstream UnknownHostException
        // checks, such as BeanObserver's, no longer match; all other errors pass through
        // unchanged.
        return upstream -> upstream.onErrorResumeNext(throwable -> {
            if (throwable instanceof IOException) {
                return Single.error(new Throwable("网络异常，请稍后再试!"));
            } else {
                return Single.error(throwable);
            }
        });
    }

    /**
     * 返回data不为null的Bean实例
     *
     * @param <T> 任意类型
     * @return the value
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        // Unwraps like handleCommon, but with no fallback, no thread switch and no exception
        // mapping. A success with null data fails with ERROR_TIPS as the message.
        return upstream -> upstream.flatMap(result -> {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    return Single.just(result.getData());
                } else {
                    Logger.d(ERROR_TIPS);
                    return Single.error(new Throwable(ERROR_TIPS));
                }
            } else {
                return Single.error(createThrowable(result));
            }
        });
    }

    /**
     * 绑定当前Activity的生命周期，可以根据activity关闭的时候进行中断
     *
     * @param lifecycle 当前活动,在活动中传入
     * @param <T>       任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> bindActivity(LifecycleProvider<ActivityEvent> lifecycle) {
        // Cuts the stream off when the provider emits DESTROY.
        return upstream -> upstream.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 根据{@link Context}绑定Activity的生命周期，不是Rx的Activity时不绑定
     *
     * @param context 当前活动,在活动中传入
     * @param <T>     任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> bindContext(Context context) {
        // The type check runs each time the transformer is applied. A null context, or an activity
        // that is neither RxAppCompatActivity nor RxActivity, gets the stream back unbound, with
        // no lifecycle cut-off.
        return upstream -> {
            if (context == null) {
                return upstream;
            } else if (context instanceof RxAppCompatActivity) {
                return upstream.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (context instanceof RxActivity) {
                return upstream.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                return upstream;
            }
        };
    }

    /**
     * 绑定fragment的生命周期可以根据fragment关闭的时候进行中断
     *
     * @param lifecycle 当前活动,在活动中传入
     * @param <T>       任意类型
     * @return the value
     */
    public static <T> SingleTransformer<T, T> bindFragment(LifecycleProvider<FragmentEvent> lifecycle) {
        // Binds to DESTROY_VIEW rather than DESTROY, so the stream stops when the fragment's view
        // is torn down, which can happen while the fragment itself stays alive.
        return upstream -> upstream.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    /**
     * Fallback factory that handleCommon uses when a successful result has null data. Returning
     * null makes handleCommon fail.
     */
    public interface NullHandle<T> {

        /**
         * 接口的data返回为空时，创建新的实例
         *
         * @return the result.
         */
        T createT();
    }

}
