/*
 * Holds one claim on a red envelope: claimer, earnings and gifts received.
 */
package com.pelmebex.core.redpackage

import com.pelmebex.core.community.UserVo

class RedEnvelopeItemVO(
        var amount: String,//吃糖收益
        var createTime: Long = 0L, //领取时间
        var redEnvelopeGiftItemVOs: List<RedEnvelopeGiftItemVO>? = null,//获得礼物
        var userVO: UserVo // 领取人用户信息
)
