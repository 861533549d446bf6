/*
 * Binds HomeRoomInfo rooms to item_home_single_anchor_more with a rounded cover, online count,
 * nickname, title and gender icon, plus at most one status indicator. A room in cross PK shows the
 * animated SVGA badge. Otherwise the tag picture shows only when tagPict is non-empty, so a row
 * can show neither indicator. A tap records an event and opens the room with
 * AVRoomActivity.startRoom.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.image.loadSvgaAsset
import com.pelmebex.moshen.image.loadUrl
import com.opensource.svgaplayer.SVGAImageView

class MoreSingleAnchorAdapter :
    BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_home_single_anchor_more) {

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {

        val svgaView = helper.getView<SVGAImageView>(R.id.iv_pking)
        val ivTag = helper.getView<ImageView>(R.id.iv_tag)

        // 根据是否PK 显示不同图标
        svgaView.visibility = if (item.isCrossPking) View.VISIBLE else View.GONE
        // The tag also needs a non-empty tagPict. For example, a room that is not in PK and has an
        // empty tagPict hides both indicators, though loadUrl below still runs for it.
        ivTag.visibility =
            if (!TextUtils.isEmptyText(item.tagPict) && !item.isCrossPking) View.VISIBLE else View.GONE

        // 加载对应图标
        if (item.isCrossPking) {
            svgaView.loadSvgaAsset("svga/single_room_pking.svga")
        } else {
            ivTag.loadUrl(item.tagPict)
        }

        // BaseViewHolder setters return the holder, so the texts and the gender icon chain into
        // one expression. Any gender other than GENDER_MALE gets the female icon.
        helper.setText(R.id.tv_online_num, item.onlineNum.toString())
            .setText(R.id.tv_nickname, item.nick)
            .setText(R.id.tv_room_name, item.title)
            // 性别标签
            .setImageResource(
                R.id.iv_gender,
                if (item.gender == UserInfo.GENDER_MALE) R.drawable.ic_gender_male else R.drawable.ic_gender_female
            )

        val ivRoomAvatar: ImageView = helper.getView(R.id.iv_room_avatar)
        // The cover is loaded with a 12f corner radius and with default_cover passed as
        // emptyImage.
        ivRoomAvatar.loadUrl(item.avatar, radius = 12f, emptyImage = R.drawable.default_cover)

        // 点击进入直播间
        helper.itemView.setOnClickListener {
            StatisticManager.Instance().onEvent("ZB_TAB_room_success", "直播tab进入房间成功")
            AVRoomActivity.startRoom(mContext, item.uid)
        }

    }
}
