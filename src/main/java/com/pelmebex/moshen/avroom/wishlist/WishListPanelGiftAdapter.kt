/*
 * Binds one wish-list gift row: name, price in diamonds, image, a progress bar of actualNum
 * against targetNum, a completion mark and a coloured progress label. convert runs for each bound
 * row. The send button is registered as a child click, so taps on it reach the adapter's
 * child-click listener rather than the row click.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.utils.SpanTextBuilder
import kotlin.math.min

class WishListPanelGiftAdapter :
    BaseQuickAdapter<WishItemInfo, BaseViewHolder>(R.layout.item_wish_list_panel_gift) {

    override fun convert(helper: BaseViewHolder, item: WishItemInfo) {
        helper.setText(R.id.tv_gift_name, item.giftName)
        helper.setText(R.id.tv_price, "${item.goldPrice}钻石")
        helper.setText(R.id.tv_progress, "${item.actualNum}/${item.targetNum}")
        val iv_gift = helper.getView<ImageView>(R.id.iv_gift)
        iv_gift.loadUrl(item.giftUrl)

        helper.addOnClickListener(R.id.tv_send)
        val progressBar = helper.getView<ProgressBar>(R.id.progress_bar)
        progressBar.max = item.targetNum
        progressBar.progress = item.actualNum

        // A gift counts as complete once actualNum reaches targetNum, for example 5/5 or 7/5. This
        // flag drives the iv_complete visibility and both span colours.
        val complete = (item.actualNum >= item.targetNum)
        helper.setGone(R.id.iv_complete, complete)

        // Progress is capped at the target, with a "+" once it has been exceeded
        val holder = helper.getView<TextView>(R.id.tv_progress)
        // This replaces the plain text set earlier in the method. With actualNum 7 and targetNum 5
        // it renders 5+ then /5. With 3 of 5 it renders 3 then /5, the /5 in the half-transparent
        // colour.
        holder.text = SpanTextBuilder()
            .append(
                "${min(item.actualNum, item.targetNum)}${if (item.actualNum > item.targetNum) "+" else ""}",
                ForegroundColorSpan(Color.parseColor(if (complete) "#E991B8" else "#FFA0C3"))
            )
            .append(
                "/${item.targetNum}",
                ForegroundColorSpan(Color.parseColor(if (!complete) "#80FFFFFF" else "#E991B8"))
            )
            .build()
    }
}
