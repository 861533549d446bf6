/*
 * Binds each RankInfo to an item_vip_rank row: the nickname shortened by subAndReplaceDot(7), the
 * score, the avatar and the VIP icon. The position badge comes from the row's layoutPosition, not
 * from any field of the item. The first three rows show medal images, and later rows show a
 * 1-based number.
 */
package com.pelmebex.moshen.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.vip.RankInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadAvatar
import com.pelmebex.moshen.image.loadUrl

class VipRankAdapter :
    BaseQuickAdapter<RankInfo, BaseViewHolder>(R.layout.item_vip_rank) {


    override fun convert(helper: BaseViewHolder, item: RankInfo) {


        helper.setText(R.id.tv_userName, item.nick.subAndReplaceDot(7))
            .setText(R.id.tv_value, item.score.toString() + "")

        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        ivAvatar.loadAvatar(item.avatar)
        val icVip = helper.getView<ImageView>(R.id.iv_vip_icon)
        icVip.loadUrl(item.vipIcon)

        val tvPosition = helper.getView<TextView>(R.id.tv_position)
        val ivPosition = helper.getView<ImageView>(R.id.iv_position)
        // Every branch sets the visibility of both views because rows are recycled. For example, a
        // row first bound at position 0 and later reused at position 4 must hide the medal image
        // again.
        when (helper.layoutPosition) {
            0 -> {
                tvPosition.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                ivPosition.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_vip_ranking_first))
            }
            1 -> {
                tvPosition.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                ivPosition.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_vip_ranking_second))
            }
            2 -> {
                tvPosition.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                ivPosition.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_vip_ranking_third))
            }
            else -> {
                tvPosition.visibility = View.VISIBLE
                ivPosition.visibility = View.GONE
                // layoutPosition is 0-based, so position 5 shows "6".
                tvPosition.text = (helper.layoutPosition + 1).toString()
            }
        }




    }
}
