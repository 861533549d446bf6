/*
 * Turns a Throwable into a message string for display: HTTP errors yield the message field of
 * their JSON error body, connection failures a fixed network notice, and anything else its own
 * message.
 */
package com.pelmebex.core.utils;

import com.google.gson.Gson;
import com.pelmebex.core.bean.response.ServiceResult;

import java.nio.charset.Charset;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 处理http异常信息
 */
public class OldHttpErrorHandleUtil {


    public static String handle(Throwable e) {
        try {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                Response<?> response = httpException.response();
                if (response.errorBody() == null) {
                    return e.getMessage();
                }
                byte[] bytes = response.errorBody().bytes();
                String s = null;
                // An empty body, like a missing one, falls back to the exception's own message.
                if (bytes.length > 0) {
                    ServiceResult result;
                    try {
                        s = new String(bytes, Charset.forName("UTF-8"));
                        result = new Gson().fromJson(s, ServiceResult.class);
                    } catch (Exception ex) {
                        // Body text that cannot be parsed as JSON returns the fixed fallback text
                        // instead of the raw body.
                        return "魔力开小差中~请稍后再试";
                    }
                    return result.getMessage();
                } else {
                    return e.getMessage();
                }
            } else if ((e.getMessage() != null) && (e.getMessage().contains("ConnectException") || e.getMessage().contains("UnknownHostException"))) {
                // Matched by substring, so only messages naming those exception classes count as
                // network failures.
                return "网络异常,请检查您的网络再试!";
            } else {
                return e.getMessage();
            }
        } catch (Exception ex) {
            // Errors raised while handling, such as an IOException from reading the body bytes,
            // return that error's message instead.
            return ex.getMessage();
        }
    }
}
