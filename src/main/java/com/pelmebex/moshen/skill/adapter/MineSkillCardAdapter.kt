/*
 * Binds each skill record to a SkillCardView row and decides per record whether the card gets an
 * edit delegate. It writes isEdit and isSelf onto the entity before mapping.
 */
package com.pelmebex.moshen.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.skill.SkillDataDelegate
import com.pelmebex.moshen.skill.SkillEntityMapper
import com.pelmebex.moshen.skill.widget.SkillCardView

class MineSkillCardAdapter(private val self: Boolean, private val activity: BaseActivity) :
    BaseQuickAdapter<SkillRecordEntity, BaseViewHolder>(R.layout.item_mine_skill_card) {
    override fun convert(helper: BaseViewHolder, item: SkillRecordEntity) {
        val itemView = helper.itemView
        // The item layout's root must be a SkillCardView, or this cast throws.
        val cardView = itemView as SkillCardView
        item.isEdit = false
        // Records of type 3 are marked as not the user's own, yet they still get a delegate. All
        // other records take the adapter's self flag and get no delegate.
        if (item.type == 3) {
            item.isSelf = false
            val attribute =
                SkillEntityMapper.toAttributesFromRecord(item, SkillDataDelegate(cardView, activity))
            cardView.bind(attribute)
        } else {
            item.isSelf = self
            cardView.bind(SkillEntityMapper.toAttributesFromRecord(item))
        }
    }
}
