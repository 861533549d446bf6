/*
 * Reads Env.isDebug() on every access, so nothing is cached here.
 */
package com.pelmebex.moshen.game

import com.pelmebex.core.Env

/**
 * The game SDK runs against its test environment in the app's debug environment.
 */
object GameEnv {
    val isTestEnv: Boolean
        get() = Env.isDebug()
}
