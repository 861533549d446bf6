/*
 * Binds one selectable hall row for SuperAdminRoomSetActivity, showing the avatar, name, room id
 * and a check icon taken from the item's hasManage flag.
 */
package com.pelmebex.moshen.module_hall.hall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class ManageRoomSetAdapter : BaseQuickAdapter<SuperAdminHall, BaseViewHolder>(R.layout.item_manage_room_set) {

    override fun convert(helper: BaseViewHolder, item: SuperAdminHall) {
        ImageLoader.loadAvatarUrl(item.hallAvatar, helper.getView(R.id.iv_avatar) as ImageView)
        helper.setText(R.id.tv_nickname, item.hallName)
                .setText(R.id.tv_id, item.hallRoomId)
                .setImageResource(R.id.iv_check, if (item.hasManage) R.mipmap.common_ic_checked else R.mipmap.common_ic_unchecked)
                .addOnClickListener(R.id.iv_check)
    }

}
