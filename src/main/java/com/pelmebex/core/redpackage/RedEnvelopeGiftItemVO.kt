/*
 * Pairs one gift with how many of it were received.
 */
package com.pelmebex.core.redpackage

import com.pelmebex.core.gift.bean.GiftInfo

data class RedEnvelopeGiftItemVO(var giftNum: Int = 0, var giftVo: GiftInfo? = null)
