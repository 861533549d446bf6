/*
 * Shows the user's favourite rooms. It has one layout and reads the room-prefixed fields
 * (roomAvatar, roomName, roomOnlineNum, roomUid) instead of the plain ones the hot list uses. Each
 * row shows the cover, online count, title, ID, PK marker, tag image and up to five mic-user
 * avatars. The row's look changes with isValid. A tap opens the room by roomUid and logs a
 * favourite-room statistics event.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.loadUrl

class RoomLikeAdapter : BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_room_like) {

    private fun openRoom(item: HomeRoomInfo, view: View) {
        // Uses roomUid, not uid, to start the room.
        AVRoomActivity.startRoom(mContext, item.roomUid)
        StatisticManager.Instance().onEvent("SCFJ_room_success","成功进入收藏的房间")
    }

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        val ivRoomImage = helper.getView<ImageView>(R.id.iv_room_image)
        ivRoomImage.loadUrl(item.roomAvatar)
        helper.setText(R.id.tv_online_number, item.roomOnlineNum.toString())
        helper.setText(R.id.tv_room_title, item.roomName)
        helper.setText(R.id.tv_id, "ID:" + item.erbanNo)
        helper.setVisible(R.id.tv_in_pk, item.isCrossPking)
        // The tag view is hidden when tagPict is empty. The image is then loaded through
        // ImageLoader.loadCoverDefault, not through the loadUrl extension.
        helper.setVisible(R.id.iv_room_tag, !TextUtils.isEmptyText(item.tagPict))

        ImageLoader.loadCoverDefault(helper.getView(R.id.iv_room_tag), item.tagPict)

        //房间人数头像列表
        val ivAvatarList = arrayOf(
            helper.getView<ImageView>(R.id.iv_avatar_0),
            helper.getView<ImageView>(R.id.iv_avatar_1),
            helper.getView<ImageView>(R.id.iv_avatar_2),
            helper.getView<ImageView>(R.id.iv_avatar_3),
            helper.getView<ImageView>(R.id.iv_avatar_4)
        )
        // Same five-slot rule as the hot list. A missing user or a blank avatar leaves the slot
        // GONE, so two mic users fill slots 0 and 1 only.
        for (i in ivAvatarList.indices) {
            val micUsers = item.micUsers
            val url = micUsers?.getOrNull(i)?.avatar
            ivAvatarList[i].visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
            ivAvatarList[i].loadUrl(url)
        }



        helper.itemView.setOnClickListener {
            openRoom(item, it)
        }

        // The flag passed to setGone for the online count flips with isValid. Invalid rooms also
        // swap in the disabled background drawables for both the row and the cover, so each bind
        // must set all three views again.
        if (item.isValid) {
            helper.setGone(R.id.tv_online_number, true)
            helper.setBackgroundRes(R.id.view_bg,R.drawable.bg_home_like_item)
            helper.setBackgroundRes(R.id.view_room_cover,R.drawable.bg_home_common_avatar)
        } else {
            helper.setGone(R.id.tv_online_number, false)
            helper.setBackgroundRes(R.id.view_bg,R.drawable.bg_home_like_item_disable)
            helper.setBackgroundRes(R.id.view_room_cover,R.drawable.bg_home_common_avatar_disable)
        }
    }

}
