package com.pelmebex.core.relation.cp

/**
 * Only the two avatars and the blessing list may be null and have no default, so the avatars must
 * always be passed; every other field falls back to zero or an empty string.
 */
data class CpInvitePageEntity(
    //对方头像
    val acceptAvatar: String?,
    //对方性别
    val acceptGender: Int = 0,
    //对方昵称
    val acceptNick: String = "",
    //对方uid
    val acceptUid: Long = 0,
    //自己头像
    val inviteAvatar: String?,
    //自己性别
    val inviteGender: Int = 0,
    //自己昵称
    val inviteNick: String = "",
    //自己uid
    val inviteUid: Long = 0,
    //道具id
    val propsId: Int = 0,
    //道具图片
    val propsImg: String = "",
    //道具名称
    val propsName: String = "",
    //道具价格
    val propsPrice: Double = 0.0,
    //祝福语list
    val recommenTxtList: List<String>? = null,
    //默认推荐祝福语-选中的那一句
    val recommenTxt: String = ""
)
