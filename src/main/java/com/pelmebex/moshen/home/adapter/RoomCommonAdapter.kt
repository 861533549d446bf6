/*
 * Binds HomeRoomInfo rooms to item_room_common with the cover, online count, title, an ID line
 * built from erbanNo, a PK marker, an optional tag picture and up to five mic-user avatars. It
 * sets no click listener, so taps must be handled by whoever owns the adapter.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.loadUrl

class RoomCommonAdapter :
    BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_room_common) {

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        val ivRoom = helper.getView<ImageView>(R.id.iv_room_image)
        ivRoom.loadUrl(item.avatar)

        helper.setText(R.id.tv_online_number, item.onlineNum.toString())
        helper.setText(R.id.tv_room_title, item.title)
        // The prefix is literal, so an erbanNo of 12345 renders as ID:12345.
        helper.setText(R.id.tv_id, "ID:${item.erbanNo}")

        // 是否PK中
        helper.setVisible(R.id.tv_in_pk, item.isCrossPking)
        helper.setVisible(R.id.iv_room_tag, !TextUtils.isEmptyText(item.tagPict))

        ImageLoader.loadCoverDefault(helper.getView(R.id.iv_room_tag), item.tagPict)

        // 麦上用户头像（前5位）
        val avatarViews = arrayOf(
            helper.getView<ImageView>(R.id.iv_avatar_0),
            helper.getView<ImageView>(R.id.iv_avatar_1),
            helper.getView<ImageView>(R.id.iv_avatar_2),
            helper.getView<ImageView>(R.id.iv_avatar_3),
            helper.getView<ImageView>(R.id.iv_avatar_4)
        )
        // Slot i shows the avatar of micUsers[i] only when its url is non-blank. For example,
        // three users fill slots 0 to 2 and leave slots 3 and 4 GONE, and a null micUsers hides
        // all five.
        for (i in 0 until 5) {
            val url = item.micUsers?.getOrNull(i)?.avatar
            avatarViews[i].visibility = if (!url.isNullOrBlank()) View.VISIBLE else View.GONE
            avatarViews[i].loadUrl(url)
        }
    }
}
