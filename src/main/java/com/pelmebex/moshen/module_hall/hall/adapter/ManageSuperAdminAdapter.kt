/*
 * Binds one super admin row with avatar, nick, an "ID:" label and a more button, plus a nested
 * horizontal list of the rooms that admin manages. The nested list uses ManageRoomAdapter and
 * shows an empty view when roomList has no entries.
 */
package com.pelmebex.moshen.module_hall.hall.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper

class ManageSuperAdminAdapter : BaseQuickAdapter<SuperAdminInfo, BaseViewHolder>(R.layout.item_manage_super_admin) {

    override fun convert(helper: BaseViewHolder, item: SuperAdminInfo) {
        ImageLoader.loadAvatarUrl(item.avatar, helper.getView(R.id.iv_avatar) as ImageView)
        helper.setText(R.id.tv_nickname, item.nick).setText(R.id.tv_id, "ID:${item.erbanNo}").addOnClickListener(R.id.iv_more)
        val rv: RecyclerView = helper.getView(R.id.rv_room) as RecyclerView
        // Row views are recycled, so the nested list and its adapter are built only the first time
        // a view is bound; later binds reuse them.
        if (rv.adapter == null) {
            RecyclerListHelper.Builder<SuperAdminHall>()
                    .setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
                    .setRecyclerView(rv)
                    .setEmptyView(EmptyViewHelper.createEmptyView(mContext, "暂无管理的房间"))
                    .setAdapter(ManageRoomAdapter())
                    .build()
        }
        (rv.adapter as BaseQuickAdapter<SuperAdminHall, BaseViewHolder>).setNewData(item.roomList)
    }

}
