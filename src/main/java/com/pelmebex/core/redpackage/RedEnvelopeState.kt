package com.pelmebex.core.redpackage

// 抢红包状态
interface RedEnvelopeState {
    /**
     * Constant values from one to six; each state has one distinct code.
     */
    companion object {
        const val ING = 1 // 正在进行
        const val TIME_OUT = 2// 过期了
        const val REMAIN_ZERO = 3 // 剩余0
        const val SUCCESS = 4 // 成功
        const val WILL = 5 // 未开始
        const val TIME_OUT_BACK = 6 // 过期退回
    }
}
