package com.pelmebex.core.redpackage

import com.pelmebex.core.community.UserVo

/**
 * Only id and message lack defaults; totalNum and pickNum are strings, empty by default, and
 * userVO may be null.
 */
data class RedEnvelopeVO(
        var beginTime: Long = 0L,  //开始时间
        var createTime: Long = 0L, //创建时间
        var endTime: Long = 0L,    //红包到期时间
        var id: String,            //红包唯一标识
        var message: String,       //留言
        var redEnvelopeAmount: Double = 0.0, //红包金额
        var roomUId: Long = 0L,   //房间id
        var type: Int = 0,       //红包类型
        var updateTime: Long = 0L,//更新时间
        var userId: Long = 0L, //用户id
        var totalNum: String = "",//总数
        var pickNum: String = "",//已领取
        var userVO: UserVo? = null//用户信息
)
