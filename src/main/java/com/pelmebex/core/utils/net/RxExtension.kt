/*
 * These helpers unwrap ServiceResult responses from Rx Singles and suspend calls into plain data
 * or errors. handleStringData and handleBeanData first pass through handleException, so an
 * IOException reaches subscribers as a fixed network message. A failed result becomes an error
 * that carries its message. launchRequest does the same for coroutines by throwing
 * ServerException.
 */
package com.pelmebex.core.utils.net

import com.pelmebex.core.bean.response.ServiceResult
import com.pelmebex.core.utils.ifNullOrEmpty
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

fun <T : Any> Single<T>.handleException(): Single<T> {
    return onErrorResumeNext { e ->
        when (e) {
            is IOException -> {
                // The original IOException and its cause are dropped; subscribers only get this
                // message text.
                Single.error(Throwable("网络异常，请检查您的网络再试..."))
            }
            else -> Single.error(e)
        }
    }
}

fun Single<ServiceResult<String>>.handleStringData(): Single<String> {
    return handleException().flatMap {
        if (it.isSuccess) {
            if (it.data.isNullOrEmpty()) {
                // A successful result with null or empty data still emits a fixed success string
                // instead of an error.
                Single.just("成功")
            } else {
                Single.just(it.data)
            }
        } else {
            Single.error(Throwable(it.message.ifNullOrEmpty {
                "未知错误"
            }))
        }
    }
}

fun <T : Any> Single<ServiceResult<T>>.handleBeanData(): Single<T> {
    return handleException().flatMap {
        if (it.isSuccess) {
            if (it.data == null) {
                // Unlike handleStringData, null data on success is treated as an error here.
                Single.error(Throwable("成功情况下接口返回data字段可以为空，不适合使用此方法脱掉外层。"))
            } else {
                Single.just(it.data)
            }
        } else {
            Single.error(Throwable(it.message.ifNullOrEmpty {
                "未知错误"
            }))
        }
    }
}

fun <T : Any> Single<T>.io2main(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

@Throws(
    ServerException::class
)
suspend fun <T> launchRequest(block: suspend () -> ServiceResult<T?>): T {
    val result: ServiceResult<T?> = try {
        block.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
        if (e is IOException) {
            throw ServerException("网络异常,请检查你的网络再试", -1)
        } else {
            throw e
        }
    }

    if (!result.isSuccess) {
        throw ServerException(result.message, result.code)
    }

    // Null data from a successful result passes through this cast unchanged.
    @Suppress("UNCHECKED_CAST")
    return result.data as T
}
