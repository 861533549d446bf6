/*
 * Binds each first-charge reward into a fixed-width grid cell: it forces the width given to the
 * constructor, loads the picture with a placeholder, and fills the name and time texts.
 */
package com.pelmebex.moshen.avroom.firstcharge

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class RewardAdapter(private val itemWidth: Int) : BaseQuickAdapter<FirstChargeReward, BaseViewHolder>(R.layout.item_first_charge_reward) {
    override fun convert(helper: BaseViewHolder, item: FirstChargeReward) {
        helper.apply {
            // The width is overwritten on every bind so all cells match itemWidth whatever the
            // layout declares. The cast requires the item to sit directly in a RecyclerView.
            val layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams)
            layoutParams.width = itemWidth
            itemView.layoutParams = layoutParams
            ImageLoader.loadWithPlaceholder(mContext, item.showPir, getView<ImageView>(R.id.iv_pic), R.drawable.default_cover)
            // The time text is visible only when showTime is non-empty; otherwise it is gone.
            setText(R.id.tv_name, item.showText)
                .setText(R.id.tv_time, item.showTime)
                .setGone(R.id.tv_time, !TextUtils.isEmptyText(item.showTime))
        }
    }
}
