/*
 * Binds each recommendation string to the row's single text view.
 */
package com.pelmebex.moshen.relation.cp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R

class DeclarationRecommendAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cp_declaration_recommend) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_recommend, item)
    }

}
