/*
 * Binds each SimpleRoomInfo to a search row with title, ID, avatar and a check box drawn from
 * item.checked, which RoomPKSearchActivity keeps up to date. Avatar and check box clicks are
 * registered as child clicks, so the activity's item-child listener handles them.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class RoomPKSearchAdapter : BaseQuickAdapter<SimpleRoomInfo, BaseViewHolder>(R.layout.item_room_pk_search) {

    override fun convert(helper: BaseViewHolder, item: SimpleRoomInfo) {
        helper.setText(R.id.tv_room_title, item.title.subAndReplaceDot(7))
                .setText(R.id.tv_room_id, "ID:${item.erbanNo}")
                .setChecked(R.id.check_box, item.checked)
        ImageLoader.loadOriginal(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar))
        helper.addOnClickListener(R.id.iv_avatar, R.id.check_box)
    }
}
