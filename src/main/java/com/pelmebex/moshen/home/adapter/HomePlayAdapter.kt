/*
 * Renders a mixed feed of HomeRoomInfo entries and picks one of three registered layouts by
 * itemType: room cards, broadcast cards and a banner row. Room and broadcast cards share one
 * binding path for the title, tag picture, online count, game-name label, up to five mic-user
 * avatars and the host avatar. After that shared path they differ only in the broadcast message
 * versus a background chosen by gender. Every other item type goes to the banner path, which
 * passes bannerVoList to BannerHelper.
 */
package com.pelmebex.moshen.home.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.home.helper.BannerHelper
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView

class HomePlayAdapter :
    BaseMultiItemQuickAdapter<HomeRoomInfo, BaseViewHolder>(null) {

    /**
     * Maps each item type to its layout. The data list starts as null and is supplied later, so
     * these registrations must exist before any items arrive.
     */
    init {
        addItemType(HomeRoomInfo.TYPE_ROOM, R.layout.item_home_play)
        addItemType(HomeRoomInfo.TYPE_BANNER, R.layout.item_room_banner)
        addItemType(HomeRoomInfo.TYPE_BROADCAST, R.layout.item_home_play_broadcast)
    }

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        if (item.itemType == HomeRoomInfo.TYPE_ROOM || item.itemType == HomeRoomInfo.TYPE_BROADCAST) {
            helper.setText(R.id.tv_room_title, item.title)
            // setVisible uses INVISIBLE, so the tag keeps its space when tagPict is empty, and the
            // picture is still passed to the loader either way.
            helper.setVisible(R.id.iv_room_tag, !TextUtils.isEmptyText(item.tagPict))
            ImageLoader.loadCoverDefault(helper.getView(R.id.iv_room_tag), item.tagPict)
            helper.setText(R.id.tv_online_number, item.onlineNum.toString())

            val tvMgName = helper.getView<TextView>(R.id.tv_mg_name)
            // A null or empty mgName shows a fixed fallback label and also selects the first
            // colour pair below, so the label and its gradient always come from the same test. The
            // text is set before setTextGradient because the gradient width is measured from it.
            tvMgName.text =
                if (item.mgName.isNullOrEmpty()) "扩列交友" else item.mgName

            if (item.mgName.isNullOrEmpty()) {
                setTextGradient(tvMgName, "#FF8C5FFF", "#FFFF969B")
            } else {
                setTextGradient(tvMgName, "#FF61C4FE", "#FFA979FF")
            }

            // 麦上用户头像（前5位）
            val avatarViews = arrayOf(
                helper.getView<ImageView>(R.id.iv_avatar_0),
                helper.getView<ImageView>(R.id.iv_avatar_1),
                helper.getView<ImageView>(R.id.iv_avatar_2),
                helper.getView<ImageView>(R.id.iv_avatar_3),
                helper.getView<ImageView>(R.id.iv_avatar_4)
            )
            // getOrNull and the ?. calls turn missing users into a null url. For example, with two
            // mic users, slots 0 and 1 are shown and slots 2 to 4 are set GONE. Visibility is
            // reset on every bind, so recycled holders drop the previous room's avatars.
            for (i in 0 until 5) {
                val url = item.micUsers?.getOrNull(i)?.avatar
                avatarViews[i].visibility =
                    if (!url.isNullOrBlank()) View.VISIBLE else View.GONE
                avatarViews[i].loadUrl(url)
            }


            // 主播头像和性别边框
            val ivAvatar = helper.getView<RoundedImageView>(R.id.iv_room_image)
            ImageLoader.loadCover(ivAvatar, item.avatar)
            // The border colour depends only on gender: GENDER_MALE gets one fixed colour, and
            // every other value gets the other.
            ivAvatar.setBorderColor(
                Color.parseColor(if (item.gender == UserInfo.GENDER_MALE) "#CCD7FF" else "#FFD0D0")
            )

            // Broadcast cards show broadMsg and leave view_bg alone. Room cards take their
            // background from the same gender test used for the border.
            if (item.itemType == HomeRoomInfo.TYPE_BROADCAST) {
                helper.setText(R.id.tv_broad_msg, item.broadMsg)
            } else {
                helper.setBackgroundRes(
                    R.id.view_bg,
                    if (item.gender == UserInfo.GENDER_MALE) R.drawable.bg_home_play_item_man else R.drawable.bg_home_play_item_woman
                )
            }
        } else {
            // This branch runs for any item type other than room or broadcast.
            val bannerView = helper.getView<RollPagerView>(R.id.roll_view)
            BannerHelper.setBanner(bannerView, item.bannerVoList)
        }
    }

    private fun setTextGradient(textView: TextView, colorStart: String, colorEnd: String) {
        // The width is estimated as text size times character count; for example, a 4-character
        // label at a 36px text size gives a 144px gradient. CLAMP holds the end colour past that
        // point. Each bind assigns a new shader, so recycled views always show the current colour
        // pair.
        val width = textView.paint.textSize * textView.text.length
        val shader = LinearGradient(
            0f, 0f, width, 0f,
            Color.parseColor(colorStart),
            Color.parseColor(colorEnd),
            Shader.TileMode.CLAMP
        )
        textView.paint.shader = shader
        textView.invalidate()
    }
}
