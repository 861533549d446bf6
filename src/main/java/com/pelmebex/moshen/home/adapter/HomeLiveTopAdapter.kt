/*
 * Binds each HomeLiveTopInfo.SingleRoom to item_home_live_top with its avatar, title and an
 * optional tag, and opens the room on tap while recording a click event that carries erbanNo.
 * Every bind reads the showTag flag set through setShowTag, so the flag gates the tag on all rows
 * bound after it changes.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.bean.HomeLiveTopInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.image.loadUrl

class HomeLiveTopAdapter :
    BaseQuickAdapter<HomeLiveTopInfo.SingleRoom, BaseViewHolder>(R.layout.item_home_live_top) {

    private var showTag = false

    /**
     * This only stores the flag, so rows already on screen keep their current tag until they are
     * rebound; call it before setting data, or notify the adapter afterwards.
     */
    fun setShowTag(showTag: Boolean) {
        this.showTag = showTag
    }

    override fun convert(helper: BaseViewHolder, item: HomeLiveTopInfo.SingleRoom) {
        val imageView = helper.getView<ImageView>(R.id.iv_room_image)
        imageView.loadUrl(item.avatar)
        helper.setText(R.id.tv_room_title, item.title)
        // The tag shows only when the room is recommended and showTag is on; in every other case
        // setGone hides it with GONE.
        helper.setGone(R.id.iv_room_tag, item.isRecommend && showTag)

        // Each bind replaces the listener, so it always captures the item at the current position,
        // even in a recycled holder.
        helper.itemView.setOnClickListener {
            AVRoomActivity.startRoom(mContext, item.uid)
            StatisticManager.Instance().onEvent(
                "recent_card_click", "最近在看卡片点击",
                mapOf("room_id" to item.erbanNo)
            )
        }
    }

}
