package com.pelmebex.moshen.avroom.widget

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

/** 单人PK消息队列 **/
internal val MessagesSingleRoomPkInitializer = { arrayListOf<ChatRoomMessage>() }
