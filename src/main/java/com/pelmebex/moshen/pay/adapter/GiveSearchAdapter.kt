/*
 * Binds search results into the give-gold user rows, showing the nickname, the erbanNo prefixed
 * with "ID:" and the avatar loaded through the loadAvatar extension.
 */
package com.pelmebex.moshen.pay.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.bean.SearchRoomInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadAvatar

/**
 * The users found by the give-gold search: avatar, nickname and id.
 */
class GiveSearchAdapter : BaseQuickAdapter<SearchRoomInfo, BaseViewHolder>(R.layout.item_give_gold_user) {

    /**
     * Sets all three views on every bind, so a recycled row shows nothing of its previous user.
     */
    override fun convert(helper: BaseViewHolder, item: SearchRoomInfo) {
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_id, "ID:" + item.erbanNo)
        helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
    }
}
