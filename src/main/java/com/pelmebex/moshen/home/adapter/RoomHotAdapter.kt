/*
 * Fills the hot-rooms list with two kinds of cell. TYPE_ROOM and TYPE_BROADCAST items share one
 * room-card layout. TYPE_BANNER items get a banner layout that BannerHelper fills. A room card
 * shows the cover, online count, title, ID, a PK marker, an optional tag image and up to five
 * mic-user avatars. Tapping a room card starts the room by its uid and records a statistics event.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.home.helper.BannerHelper
import com.pelmebex.moshen.image.loadUrl

class RoomHotAdapter : BaseMultiItemQuickAdapter<HomeRoomInfo, BaseViewHolder>(null) {

    init {
        // Both room and broadcast types use item_room_hot, so convert treats them the same way
        // through its non-banner branch.
        addItemType(HomeRoomInfo.TYPE_ROOM, R.layout.item_room_hot)
        addItemType(HomeRoomInfo.TYPE_BROADCAST, R.layout.item_room_hot)
        addItemType(HomeRoomInfo.TYPE_BANNER, R.layout.item_room_banner)
    }

    private fun openRoom(item: HomeRoomInfo, view: View) {
        AVRoomActivity.startRoom(mContext, item.uid)
        // An analytics event is logged after every room launch from this list.
        StatisticManager.Instance().onEvent("RM_room_success", "热门进入房间")
    }

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        // Only banner items skip this branch, because their layout has none of the room-card views
        // looked up below.
        if (item.itemType != HomeRoomInfo.TYPE_BANNER) {
            helper.itemView.setOnClickListener {
                openRoom(item, it)
            }

            val ivRoomImage = helper.getView<ImageView>(R.id.iv_room_image)
            ivRoomImage.loadUrl(item.avatar, 8f)
            helper.setText(R.id.tv_online_number, item.onlineNum.toString())
            helper.setText(R.id.tv_room_title, item.title)

            helper.setText(R.id.tv_id, "ID:" + item.erbanNo)
            helper.setVisible(R.id.tv_in_pk, item.isCrossPking)

            // The tag view is hidden when tagPict is empty text, and shown otherwise. The load
            // below still runs either way.
            helper.setVisible(R.id.iv_room_tag, !TextUtils.isEmptyText(item.tagPict))
            val ivTag = helper.getView<ImageView>(R.id.iv_room_tag)
            ivTag.loadUrl(item.tagPict)


            //房间人数头像列表
            val ivAvatarList = arrayOf(
                helper.getView<ImageView>(R.id.iv_avatar_0),
                helper.getView<ImageView>(R.id.iv_avatar_1),
                helper.getView<ImageView>(R.id.iv_avatar_2),
                helper.getView<ImageView>(R.id.iv_avatar_3),
                helper.getView<ImageView>(R.id.iv_avatar_4)
            )
            // There are five fixed avatar slots. Slot i shows micUsers[i]'s avatar, and it is GONE
            // when the list is null, has no item at i, or that avatar is blank. For example, three
            // mic users means slots 0 to 2 are visible and slots 3 and 4 are gone. Any users after
            // the fifth are not shown.
            for (i in ivAvatarList.indices) {
                val micUsers = item.micUsers
                val url = micUsers?.getOrNull(i)?.avatar
                ivAvatarList[i].visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
                ivAvatarList[i].loadUrl(url)
            }

        } else {
            //banner
            BannerHelper.setBanner(
                helper.getView<com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView>(R.id.roll_view),
                item.bannerVoList
            )
        }
    }

}
