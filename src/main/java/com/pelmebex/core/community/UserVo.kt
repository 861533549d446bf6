/*
 * Serializable user profile from the server; age falls back to a value derived from the birth
 * timestamp.
 */
package com.pelmebex.core.community

import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo
import com.pelmebex.core.utils.CurrentTimeUtils
import java.io.Serializable

/**
 * 用户信息获取的返回结果
 */
data class UserVo(
        var erbanNo: Long = 0,
        var uid: Long = 0,
        var birth: Long = 0,//生日
        var nick: String? = null,
        var gender: Int = 0,//性别
        var avatar: String? = null,
        var isHasRegPacket: Boolean = false,
		var userHeadwear: HeadWearInfo? = null
) : Serializable {

    // 未设置时按生日推算年龄
    var age: Int = 0
        get() {
            if (field != 0) return field
            val currentTime = CurrentTimeUtils.getCurrentTime()
            // Converts the millisecond gap to whole 365-day years, truncated; e.g. a gap of 730
            // days gives 2.
            val l1 = (currentTime - this.birth) / 1000 / 60 / 60 / 24 / 365
            // A birth timestamp in the future gives a negative value, which is reported as 0.
            return if (l1 >= 0) l1.toInt() else 0
        }
}
