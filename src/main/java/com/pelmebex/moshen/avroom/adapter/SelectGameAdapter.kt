/*
 * Shows each GameInfo as an item_room_select_game row whose only bound content is the game's name
 * in tv_name.
 */
package com.pelmebex.moshen.avroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.moshen.R

class  SelectGameAdapter : BaseQuickAdapter<GameInfo, BaseViewHolder>(R.layout.item_room_select_game) {
    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        helper.setText(R.id.tv_name,item.name)
    }
}
