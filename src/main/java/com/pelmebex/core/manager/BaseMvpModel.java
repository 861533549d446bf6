/*
 * Adds a flatMap function that turns a ServiceResult stream into its bare data or an error that
 * carries a readable message.
 */
package com.pelmebex.core.manager;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Base of the models that unwrap the API's ServiceResult themselves.
 */
public class BaseMvpModel extends BaseModel {

    private static final String DEFAULT_ERROR = "网络错误";

    /**
     * Unwraps a result: its data when it succeeded with data, else an error with the server's
     * message.
     */
    protected <T> Function<ServiceResult<T>, SingleSource<T>> getSingleFunction() {
        return result -> {
            // A null result fails with the default text.
            if (result == null) {
                return Single.error(new Throwable(DEFAULT_ERROR));
            }
            // A success with null data also becomes an error: code 200 with no data fails with the
            // server's message, or with the default text when that message is null or empty.
            if (result.isSuccess() && result.getData() != null) {
                return Single.just(result.getData());
            }
            String message = result.getMessage();
            return Single.error(new Throwable(message == null || message.isEmpty() ? DEFAULT_ERROR : message));
        };
    }
}
