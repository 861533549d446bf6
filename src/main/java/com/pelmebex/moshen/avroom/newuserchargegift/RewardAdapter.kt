/*
 * Binds one reward row: the image is loaded from `showPir` and the name from `showText`.
 * `showTime` is wrapped in parentheses, so "3d" becomes "(3d)", and whether `showTime` is empty
 * decides the time label's visibility.
 */
package com.pelmebex.moshen.avroom.newuserchargegift

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

/**
 * description：新人首充奖励列表 adapter
 */
class RewardAdapter : BaseQuickAdapter<FirstChargeReward, BaseViewHolder>(R.layout.item_new_user_charge_reward) {

    override fun convert(helper: BaseViewHolder, item: FirstChargeReward) {
        val pirView = helper.getView<ImageView>(R.id.iv_pic)
        pirView.loadUrl(item.showPir)
        helper
            .setText(R.id.tv_name, item.showText)
            .setText(R.id.tv_time, "(${item.showTime})")
            .setGone(R.id.tv_time, !TextUtils.isEmptyText(item.showTime))
    }
}
