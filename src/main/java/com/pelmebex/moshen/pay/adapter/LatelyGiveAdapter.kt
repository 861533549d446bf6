/*
 * Binds recently given-to users into the same row layout as the give-gold search, with the
 * nickname, "ID:" plus the erbanNo, and the avatar.
 */
package com.pelmebex.moshen.pay.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadAvatar

/**
 * The users that gold was given to lately, on the give-gold screen: avatar, nickname and id.
 */
class LatelyGiveAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_give_gold_user) {

    /**
     * Every bind resets all three views, so recycled rows never keep a previous user's data.
     */
    override fun convert(helper: BaseViewHolder, item: UserInfo) {
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_id, "ID:" + item.erbanNo)
        helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
    }
}
