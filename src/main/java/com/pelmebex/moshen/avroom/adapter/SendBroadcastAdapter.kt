/*
 * Lists plain strings, one item_send_broadcast row each, with the string placed unchanged into
 * tv_content.
 */
package com.pelmebex.moshen.avroom.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R

class  SendBroadcastAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_send_broadcast) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_content,item)
    }
}
