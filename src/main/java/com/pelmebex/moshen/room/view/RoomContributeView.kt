/*
 * Declares the callbacks a presenter uses to update a room contribution screen: the contributor
 * list or an empty state, a user's mic position and status, mic info updates, loading, error and
 * message feedback, room closure and the rank dialog.
 */
package com.pelmebex.moshen.room.view

import com.pelmebex.core.bean.RoomMicInfo
import com.pelmebex.core.room.bean.RoomContributeUserInfo
import com.pelmebex.xchat_android_library.base.MvpView

interface RoomContributeView : MvpView {

    fun showContributors(datas: List<RoomContributeUserInfo>)

    fun onMicPosition(position: Int)

    fun showUserStatus(position: Int, nickName: String, isContributor: Boolean)

    fun onRoomClosed()

    fun dismissDialog()

    fun showEmpty()

    fun updateMicInfo(micInfo: RoomMicInfo, position: Int, avatar: Long)

    fun showLoading()

    fun hideLoading()

    fun showError(msg: String?)

    fun showMessage(msg: String?)

    fun showRankDialog()
}
