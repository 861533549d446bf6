/*
 * Serializable value that pairs an applicant with a target user and adds notice content, a heart
 * flag and SVGA animation settings.
 */
package com.pelmebex.core.room.bean

import java.io.Serializable

/**
 * Every field has a default, and positions default to -1 rather than 0.
 */
data class DatingNotifyInfo(
    //申请着
    val uid: Long = 0,
    val nickname: String = "",
    val position: Int = -1,
    val gender: Int = 0,
    val avatar: String = "",
    //被申请者
    val targetUid: Long = 0,
    val targetNickname: String = "",
    val targetPosition: Int = -1,
    val targetGender: Int = 0,
    val targetAvatar: String = "",
    //业务字段
    val content: String = "",
    val hasHeart: Boolean = false,
    val svgaUrl: String = "",
    val svgaSecond: Int = 0,
    val hasSelectUser: Boolean = false
) : Serializable
