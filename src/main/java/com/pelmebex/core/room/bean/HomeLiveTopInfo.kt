/*
 * Holds the top live-room strip data: a display flag plus room entries, which default to an empty
 * list.
 */
package com.pelmebex.core.room.bean

/**
 * 用户顶部直播间信息
 */
data class HomeLiveTopInfo(
    val onceLookStatus: Boolean = false, //true 显示该房间，false不显示该房间
    val singleRoomList: List<SingleRoom> = emptyList(),
) {
    /**
     * One room entry inside singleRoomList.
     */
    data class SingleRoom(
        val avatar: String = "",
        val isRecommend: Boolean = false, //true是推荐
        val title: String = "",
        val uid: Long = 0,
        val erbanNo: String = "",
    )
}
