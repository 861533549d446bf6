/*
 * Binds room entries into item_common_search_empty rows: tag icon, online count, nick, room title,
 * gender icon and rounded avatar. Tapping a row opens that room through AVRoomActivity using the
 * item's uid.
 */
package com.pelmebex.moshen.ui.search

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.common.image.loadRoundUrl
import com.pelmebex.moshen.common.image.loadUrl

class CommonSearchEmptyAdapter :
    BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_common_search_empty) {
    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        val ivTag = helper.getView<ImageView>(R.id.iv_tag)
        // The tag image is hidden when tagPict is empty text, but loadUrl is still called with it
        // on the next line.
        ivTag.visibility = if (TextUtils.isEmptyText(item.tagPict)) View.GONE else View.VISIBLE
        ivTag.loadUrl(item.tagPict)
        // onlineNum is turned into a String first, because passing an Int to setText would pick
        // the string-resource overload.
        helper.setText(R.id.tv_online_num, item.onlineNum.toString())
            .setText(R.id.tv_nickname, item.nick)
            .setText(R.id.tv_room_name, item.title)
            .setImageResource(
                R.id.iv_gender,
                // 1 为男性
                if (item.gender == UserInfo.GENDER_MALE) R.drawable.ic_gender_male else R.drawable.ic_gender_female
            )
        helper.getView<ImageView>(R.id.iv_room_avatar)
            .loadRoundUrl(item.avatar, 12f, R.drawable.default_cover)
        helper.itemView.setOnClickListener {
            AVRoomActivity.startRoom(mContext, item.uid)
        }
    }

}
