/*
 * Wraps one NIM chat room message, which defaults to null when omitted.
 */
package com.pelmebex.core.vip

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

data class VipBroadcastMsgEvent(val message : ChatRoomMessage? = null)
