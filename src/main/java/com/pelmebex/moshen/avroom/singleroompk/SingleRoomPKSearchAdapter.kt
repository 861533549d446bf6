/*
 * Binds one search result row: the shortened room nick, the ID line and the avatar, plus a select
 * button whose label, colour and enabled state come from the room's valid and crossPking flags.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class SingleRoomPKSearchAdapter : BaseQuickAdapter<SimpleRoomInfo, BaseViewHolder>(R.layout.item_single_room_pk_search) {

    override fun convert(helper: BaseViewHolder, item: SimpleRoomInfo) {
        helper.setText(R.id.tv_room_title, item.nick.subAndReplaceDot(7))
            .setText(R.id.tv_room_id, "ID:${item.erbanNo}")
        ImageLoader.loadOriginal(mContext, item.avatar, helper.getView(R.id.iv_avatar))
        // Clicks on these two child views reach the activity's item-child listener, which tells
        // them apart by view id.
        helper.addOnClickListener(R.id.iv_avatar, R.id.tv_select)
        helper.getView<TextView>(R.id.tv_select).apply {
            isEnabled = !item.crossPking && item.valid
            // valid is tested first, so a room that is both invalid and crossPking shows 离线. The
            // button is enabled only in the else case.
            when {
                !item.valid -> {
                    text = "离线"
                    setTextColor(Color.parseColor("#80C6C6E9"))
                }
                item.crossPking -> {
                    text = "PK中"
                    setTextColor(Color.parseColor("#80C6C6E9"))
                }
                else -> {
                    text = "选择"
                    setTextColor(Color.parseColor("#FFFFFFFF"))
                }
            }
        }
    }
}
