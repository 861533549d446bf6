/*
 * Mutable invite settings with times, interval and fan count, all defaulting to zero.
 */
package com.pelmebex.core.room.bean

data class RoomInviteFansInfo(
    var inviteTimes:Int=0,
    var inviteInterval:Long=0,
    var fansNum:Int=0
)
