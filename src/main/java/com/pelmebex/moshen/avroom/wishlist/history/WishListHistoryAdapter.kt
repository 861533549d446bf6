/*
 * Binds one gift row: its rank, name, progress as actual over target, and image loaded from the
 * gift URL.
 */
package com.pelmebex.moshen.avroom.wishlist.history

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

class WishListHistoryAdapter: BaseQuickAdapter<WishItemInfo, BaseViewHolder>(R.layout.item_wish_list_history) {

	override fun convert(helper: BaseViewHolder, item: WishItemInfo) {

		// The rank is the one-based layout position, so the first row shows "1".
		helper.setText(R.id.tv_rank, (helper.layoutPosition+1).toString())
		helper.setText(R.id.tv_gift_name, item.giftName)
		// For example, actualNum 3 and targetNum 10 show "3/10".
		helper.setText(R.id.tv_progress, "${item.actualNum}/${item.targetNum}")
		val img = helper.getView<ImageView>(R.id.iv_gift)
		img.loadUrl(item.giftUrl)
	}

}
