/*
 * Binds one hall as a compact tile, showing the avatar with rounded corners and the hall name;
 * ManageSuperAdminAdapter uses it for each admin's horizontal room strip.
 */
package com.pelmebex.moshen.module_hall.hall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class ManageRoomAdapter : BaseQuickAdapter<SuperAdminHall, BaseViewHolder>(R.layout.item_manage_room) {
    override fun convert(helper: BaseViewHolder, item: SuperAdminHall) {
        item.let {
            // The 5 dp corner radius is converted to pixels for the loader, and default_cover is
            // shown while the image loads or if it fails.
            ImageLoader.loadRoundedWithPlaceholder(mContext, it.hallAvatar, helper.getView(R.id.iv_room_avatar) as ImageView, R.drawable.default_cover, ScreenUtil.dip2px(5f))
            helper.setText(R.id.tv_room_name, it.hallName)
        }

    }

}
