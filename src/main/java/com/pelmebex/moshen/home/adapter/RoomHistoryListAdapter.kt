package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.bean.RoomHistoryInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.common.image.loadUrl
import com.pelmebex.xchat_android_library.utils.TimeUtils

/**
 * Binds one visited room per row; tapping the row reopens that room by its roomUid.
 */
class RoomHistoryListAdapter : BaseQuickAdapter<RoomHistoryInfo, BaseViewHolder>(R.layout.item_room_history_list) {

    private fun openRoom(item: RoomHistoryInfo, view: View) {
        AVRoomActivity.startRoom(mContext, item.roomUid)
    }

    override fun convert(helper: BaseViewHolder, item: RoomHistoryInfo) {

        val ivRoomImage = helper.getView<ImageView>(R.id.iv_room_image)
        ivRoomImage.loadUrl(item.avatar)
        helper.setText(R.id.tv_room_title, item.title)
        helper.setText(R.id.tv_id, "ID:" + item.erbanNo)
        helper.setText(R.id.tv_room_title, item.title)
        // updateTime is shown as a calendar date only, so visits on the same day look identical.
        helper.setText(R.id.tv_time, TimeUtils.formatTime(item.updateTime,"yyyy-MM-dd"))
        // The listener is reset on every bind so a recycled row opens the room it currently shows.
        helper.itemView.setOnClickListener {
            openRoom(item, it)
        }

    }

}
