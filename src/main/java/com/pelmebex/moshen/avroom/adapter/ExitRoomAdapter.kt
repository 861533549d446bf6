/*
 * Fills each item_exit_room row from a HomeRoomInfo, loading avatar and tag images through
 * ImageLoader.loadOriginal and showing the online count and a shortened title.
 */
package com.pelmebex.moshen.avroom.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

/**
@Description:退出房间的适配器
 **/
class ExitRoomAdapter : BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_exit_room) {
    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        ImageLoader.loadOriginal(mContext,item.avatar,helper.getView<ImageView>(R.id.iv_avatar))
        ImageLoader.loadOriginal(mContext,item.tagPict,helper.getView<ImageView>(R.id.iv_tag))
        // onlineNum goes through toString so the text overload of setText is used; a bare Int
        // would be read as a string resource id. The title passes through subAndReplaceDot with 8.
        helper   .setText(R.id.tv_online_num,item.onlineNum.toString())
            .setText(R.id.tv_title, item.title.subAndReplaceDot(8))

    }
}
