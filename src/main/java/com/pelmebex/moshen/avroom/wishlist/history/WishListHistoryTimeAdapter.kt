/*
 * Binds one history entry: its creation date plus a nested RecyclerView of that entry's gifts. The
 * nested adapter is created only once per row view and then reused when the view is rebound.
 */
package com.pelmebex.moshen.avroom.wishlist.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.wishlist.WishHistoryInfo
import com.pelmebex.moshen.R

class WishListHistoryTimeAdapter: BaseQuickAdapter<WishHistoryInfo, BaseViewHolder>(R.layout.item_wish_list_history_time) {

	override fun convert(helper: BaseViewHolder, item: WishHistoryInfo) {
		helper.setText(R.id.tv_create_time, item.createDate)
		val rv = helper.getView<RecyclerView>(R.id.recycler_view)
		// A recycled row keeps its nested adapter and layout manager, so they are created only on
		// the first bind. Later binds just replace the gift data.
		if (rv.adapter == null) {
			val adapter = WishListHistoryAdapter()
			rv.adapter = adapter
			rv.layoutManager = LinearLayoutManager(mContext)
			adapter.setNewData(item.gifts)
		} else {
			(rv.adapter as WishListHistoryAdapter).setNewData(item.gifts)
		}
	}

}
