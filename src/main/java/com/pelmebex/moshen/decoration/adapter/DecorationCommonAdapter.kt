/*
 * Binds each DecorationInfo to a row of the given layout, item_decoration_common by default; buy
 * and send taps are only registered here and are handled by whoever sets the item-child click
 * listener.
 */
package com.pelmebex.moshen.decoration.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.decoration.DecorationInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

open class DecorationCommonAdapter(layoutResId: Int = R.layout.item_decoration_common) :
    BaseQuickAdapter<DecorationInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: DecorationInfo) {
        val iv: ImageView = helper.getView(R.id.iv_pic)
        iv.loadUrl(item.pic)

        // A name X with dressDay 7 shows as "X(7)天"; tv_limit is hidden when dressLimitStatus is
        // 0.
        helper.setText(R.id.tv_name, "${item.name}(${item.dressDay})天")
            .setText(R.id.tv_price, item.dressPrice.toString())
            .setGone(R.id.tv_limit, item.dressLimitStatus == 0)
            .addOnClickListener(R.id.tv_buy, R.id.tv_send)
    }

}
