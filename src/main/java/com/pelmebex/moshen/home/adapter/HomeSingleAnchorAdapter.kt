/*
 * Binds HomeRoomInfo rooms to item_home_single_anchor with the title, cover, gender icon, and
 * either an animated PK badge or a tag picture. isCrossPking decides both the visibility of the
 * two views and which one gets loaded, so exactly one of them is visible per row. A tap records a
 * statistics event and then opens the room through AVRoomActivity.startRoomWithFrom.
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
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.loadSvgaAsset
import com.pelmebex.moshen.image.loadUrl
import com.opensource.svgaplayer.SVGAImageView

class HomeSingleAnchorAdapter :
    BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_home_single_anchor) {

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        // Uses an empty string whenever isEmptyText reports the title empty, so a recycled holder
        // never keeps the previous room's title.
        helper.setText(R.id.tv_room_name, if (!TextUtils.isEmptyText(item.title)) item.title else "")
        ImageLoader.loadCoverDefault(helper.getView(R.id.iv_avatar), item.avatar)

        val svgaView = helper.getView<SVGAImageView>(R.id.iv_pking)
        val ivTag = helper.getView<ImageView>(R.id.iv_tag)

        // 根据是否PK 显示不同图标
        svgaView.visibility = if (item.isCrossPking) View.VISIBLE else View.GONE
        // The tag view is shown whenever the room is not in PK, even if tagPict is empty. Both
        // visibilities are set on every bind, so recycled holders never show both views.
        ivTag.visibility = if (item.isCrossPking) View.GONE else View.VISIBLE

        // 加载对应图标
        if (item.isCrossPking) {
            // The SVGA asset loads only in the PK case, and the tag picture is not loaded then.
            svgaView.loadSvgaAsset("svga/single_room_pking.svga")
        } else {
            ivTag.loadUrl(item.tagPict)
        }

        // 性别标签
        helper.setImageResource(
            R.id.iv_gender,
            if (item.gender == UserInfo.GENDER_MALE) R.drawable.ic_gender_male else R.drawable.ic_gender_female
        )

        // 点击进入直播间
        helper.itemView.setOnClickListener {
            // The event is recorded at tap time, before the room is launched.
            StatisticManager.Instance().onEvent("RQZB_room_success", "人气主播进入房间成功")
            AVRoomActivity.startRoomWithFrom(mContext, item.uid, 1)
        }
    }
}
