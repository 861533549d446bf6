/*
 * Holds one fan-team task, with its award value, description and total count, plus whether it is
 * finished.
 */
package com.pelmebex.core.fansteam

data class FansTeamTaskInfo(

    val awardVal : Int = 0,
    val icon: String = "",
    val taskId: String = "",
    /**
     * true 已完成
     * false 待完成
     */
    val isFinished: Boolean = false,
    val taskCode: String = "",
    val taskDesc: String = "",
    val taskName: String = "",
    val totalNum: Int = 0


)
