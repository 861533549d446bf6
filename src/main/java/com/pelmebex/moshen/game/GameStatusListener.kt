/*
 * Receives the game start and end events that GameDelegate forwards from game state changes.
 */
package com.pelmebex.moshen.game

interface GameStatusListener {
    fun onGameStart()

    fun onGameEnd()
}
