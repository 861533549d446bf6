/*
 * Records who opened whose red envelope in a room, with type and amount.
 */
package com.pelmebex.core.redpackage

import java.io.Serializable

/**
 * All-default fields give a no-argument constructor.
 */
data class RedEnvelopeRoomMsg(
    var openRedEnvelopeId: String = "",
    var openRedEnvelopeUserNick: String = "",
    var redEnvelopeType: Int = 0,
    var amount: Double = 0.0,
    var redEnvelopeMasterId: Long = 0L,
    var redEnvelopeMasterNick: String = ""

) : Serializable
