/*
 * Holds profile values for uid and cpUid, their level and secret values, and two nullable Task
 * lists; every property has a default, so a no-argument instance is valid.
 */
package com.pelmebex.core.relation.cp

/**
 * dailyTask and totalTask default to null rather than empty, so readers must handle both cases.
 */
data class CpTaskEntity(
    val avatar: String = "",
    val cpAvatar: String = "",
    val cpBackImg: String = "",
    val cpGender: Int = 0,
    val cpKeepDuration: String = "",
    val cpLevel: Int = 0,
    val cpNextLevelSecretVal: Int = 0,
    val cpNick: String = "",
    val cpSecretVal: Int = 0,
    val cpUid: Long = 0L,
    val dailyTask: List<Task>? = null,
    val declaration: String = "",
    val gender: Int = 0,
    val isDamp: Boolean = false,
    val levelPercent: String = "",
    val nick: String = "",
    val totalTask: List<Task>? = null,
    val uid: Long = 0L,
    val waitUnbound: Boolean = false,
    val unBoundUid: Long = 0L,
)
