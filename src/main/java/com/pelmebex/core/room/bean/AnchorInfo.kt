/*
 * Carries an anchor's profile values, each with a default so it can be built empty; roomUid is
 * nullable yet defaults to 0.
 */
package com.pelmebex.core.room.bean

import com.pelmebex.core.user.bean.UserInfoSkillEntity

data class AnchorInfo(
    val absCardPics: List<String>? = null,
    val avatar: String = "",
    val erbanNo: Int = 0,
    val gender: Int = 0,
    val nick: String = "",
    val userDesc: String? = null,
    val uid: Long = 0,
    val roomUid: Long? = 0,//主播的房间id uid
    val voiceCard: UserInfoSkillEntity? = null
)
