/*
 * Callback for an asynchronous game-code request that reports either an error message or a code
 * with its expiry.
 */
package com.pelmebex.moshen.game

interface GameCodeCallback {
    fun onError(msg: String?)
    fun onSuccess(code: String, expireDate: Long)
}
