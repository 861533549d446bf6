package com.pelmebex.core.relation.cp

/**
 * CP关系
 */
data class CpRelation(
    //	Long	CP关系ID
    val cpId: Long = 0,
    //	Long	申请成为 CP的人的 uid
    val uid: Long = 0,
    //	string	申请人昵称
    val nick: String = "",
    //	int	申请人性别
    val gender: Int = 0,
    //	string	头像链接
    val avatar: String = "",
    //	Long	接受邀请者的 uid
    val cpUid: Long = 0,
    //	string	接受邀请者昵称
    val cpNick: String = "",
    //	int	接受邀请者性别
    val cpGender: Int = 0,
    //	string	头像链接
    val cpAvatar: String = "",
    //	int	当前等级
    var cpLevel: Int = 0,
    //	string	语录
    val declaration: String = "",
    //	string	保持天数
    val cpKeepDuration: String = "",
    //	string	背景图片
    val cpBackImg: String = "",
    //	boolean	是否等待解除cp
    val waitUnbound: Boolean = false,
    //	Long	解除cp的人的uid
    val unboundUid: Long = 0
)
