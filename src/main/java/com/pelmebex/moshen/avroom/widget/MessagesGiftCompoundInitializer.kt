package com.pelmebex.moshen.avroom.widget

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

/** 复合礼物消息队列 **/
internal val MessagesGiftCompoundInitializer = { arrayListOf<ChatRoomMessage>() }
