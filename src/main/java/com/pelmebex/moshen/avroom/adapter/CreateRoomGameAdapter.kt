/*
 * Binds each GameInfo to an item_room_create_game row, loading its pic into the cover image and
 * marking the row selected when isSelect is set.
 */
package com.pelmebex.moshen.avroom.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.common.image.loadUrl

class  CreateRoomGameAdapter : BaseQuickAdapter<GameInfo, BaseViewHolder>(R.layout.item_room_create_game) {
    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        loadUrl(helper.getView<ImageView>(R.id.iv_cover),item.pic,12f,0,)
        // The row's selected state follows isSelect, so any selector in the layout reflects the
        // game's current selection.
        helper.itemView.isSelected = item.isSelect
    }

}
