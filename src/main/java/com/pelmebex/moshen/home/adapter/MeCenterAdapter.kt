/*
 * Binds MeCenterInfo entries to item_me_center tiles with a picture, a name and an optional badge
 * image. A tap passes skipType and centerUrl to ActionDispatcher and records a click event
 * carrying centerName.
 */
package com.pelmebex.moshen.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.bean.MeCenterInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.ui.im.ActionDispatcher

class MeCenterAdapter :
    BaseQuickAdapter<MeCenterInfo, BaseViewHolder>(R.layout.item_me_center) {

    override fun convert(helper: BaseViewHolder, item: MeCenterInfo) {
        val ivPic = helper.getView<ImageView>(R.id.iv_pic)
        ivPic.loadUrl(item.centerPic)

        helper.setText(R.id.tv_name, item.centerName)

        // 显示或隐藏新标签
        val showNew = !item.centerBadge.isNullOrEmpty()
        // setGone shows the badge only when centerBadge is non-empty and uses GONE otherwise.
        // loadUrl below still runs even when the value is empty or null.
        helper.setGone(R.id.iv_new, showNew)
        val ivNew = helper.getView<ImageView>(R.id.iv_new)
        ivNew.loadUrl(item.centerBadge)

        helper.itemView.setOnClickListener {
            // Navigation runs before the statistics event, and where it leads depends entirely on
            // how ActionDispatcher reads skipType and centerUrl.
            ActionDispatcher.dispatch(mContext, item.skipType, item.centerUrl)
            StatisticManager.Instance().onEvent(
                "usercenter_function_clicck",
                "个人中心功能板块点击",
                mapOf("function_name" to item.centerName)
            )
        }
    }
}
