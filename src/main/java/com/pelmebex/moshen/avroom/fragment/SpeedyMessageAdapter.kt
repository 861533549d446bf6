/*
 * Binds each string as its row's text. The row's root view in item_speedy_message must be a
 * TextView for the cast to succeed.
 */
package com.pelmebex.moshen.avroom.fragment

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R

class SpeedyMessageAdapter:BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_speedy_message) {
	override fun convert(helper: BaseViewHolder, item: String) {
		(helper.itemView as TextView).text = item
	}
}
