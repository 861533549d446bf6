/*
 * Returns a new empty chat room message list per call.
 */
package com.pelmebex.moshen.avroom.widget

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

internal val MessagesRadishInitializer = { arrayListOf<ChatRoomMessage>() }
