package com.pelmebex.core.relation.cp

/**
 * applyTime is nullable with no default and must be passed; the other fields default to zero or
 * empty.
 */
data class CpMpApplyListEntity(
    //申请的时间
    val applyTime: String?,
    //审核状态
    val auditType: Int = 0,
    //勋章图片
    val iconPic: String = "",
    //勋章id
    val mpId: Int = 0,
    //勋章名称
    val mpName: String = "",
    //勋章文字
    val mpTxt: String = "",
    //拒绝理由
    val noPassReason: String = ""
)
