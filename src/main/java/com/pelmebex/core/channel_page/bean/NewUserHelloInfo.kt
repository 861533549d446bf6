/*
 * Serializable data for one greeting in a room: the greeting user's uid, avatar, number, nickname
 * and gender, plus an optional voiceCard entry, with a default for every field.
 */
package com.pelmebex.core.channel_page.bean

import com.pelmebex.core.user.bean.UserInfoSkillEntity
import java.io.Serializable

data class NewUserHelloInfo(
        val roomUid: Long  = 0,
        val sayHello: Boolean  = false,
        val sayHelloMsg: String  = "",
        val sayHelloUserUid: Long  = 0,
        val sayHelloUserAvatar: String  = "",
        val sayHelloUserErbanNo: Int  = 0,
        val sayHelloUserNickname: String  = "",
        val gender: Int = 0,
        val voiceCard: UserInfoSkillEntity? = null,
) : Serializable
