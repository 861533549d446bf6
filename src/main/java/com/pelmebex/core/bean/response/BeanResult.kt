/*
 * Wraps a request outcome as a success flag, code, message and payload; the companion factories
 * build successes, which keep the default code 0, and failures, including failures built from a
 * Throwable.
 */
package com.pelmebex.core.bean.response

import com.pelmebex.core.utils.net.ServerException

/**
 * 网络请求结果包装类
 */
data class BeanResult<T>(
        val isSuccess: Boolean,
        val code: Int = 0,
        val message: String? = null,
        val data: T? = null
) {
    companion object {
        fun <T> failed(code: Int, message: String?): BeanResult<T> {
            return BeanResult(false, code, message, null)
        }

        fun <T> success(data: T?): BeanResult<T> {
            return BeanResult(true, message = "", data = data)
        }

        fun <T> failed(throwable: Throwable): BeanResult<T> {
            // Only a ServerException keeps its own code and message; any other Throwable becomes
            // code -1 with a fixed network-error message.
            return if (throwable is ServerException) {
                failed(throwable.code, throwable.message)
            } else {
                failed(-1, "网络异常,请检查你的网络再试!")
            }
        }
    }
}
