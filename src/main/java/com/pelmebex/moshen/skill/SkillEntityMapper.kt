/*
 * Builds card attributes from server property or record entities, and builds the save request from
 * view items. Both builders convert each record through the private toRecordItem, passing along
 * the card's cardId, isSelf, isEdit and optional listener.
 */
package com.pelmebex.moshen.skill

import com.pelmebex.core.skill.entity.PropRecordVoEntity
import com.pelmebex.core.skill.entity.SKillValueEntity
import com.pelmebex.core.skill.entity.SkillPostServerEntity
import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.moshen.skill.widget.ItemAttribute
import com.pelmebex.moshen.skill.widget.ItemEventListener
import com.pelmebex.moshen.skill.widget.SkillAttribute
import com.pelmebex.moshen.skill.widget.SkillItem

object SkillEntityMapper {

    fun toAttributesFromProperty(item: SkillPropertyEntity, listener: ItemEventListener?): SkillAttribute {
        // Each prop is first turned into a record entity, so cards built from properties and cards
        // built from records share one item conversion.
        val itemAttributes = item.props.map { it ->
            it.parsePropToRecord().toRecordItem(
                item.cardId, item.isSelf, item.isEdit, listener
            )
        }
        // The id is -1 here, while toAttributesFromRecord uses the record's own id.
        return SkillAttribute(
            -1, item.type, item.cardId, item.icon, item.name, item.isSelf, item.isEdit, item.pic, itemAttributes
        )
            .also {
                // visible follows needBack and enabled follows needTitle.
                it.visible = item.needBack
                it.enabled = item.needTitle
            }
    }

    fun toAttributesFromRecord(item: SkillRecordEntity, listener: ItemEventListener? = null): SkillAttribute {
        val arrayList = ArrayList<ItemAttribute>()
        for (attribute in item.propRecordVo) {
            // Every item gets the record's audioStatus as its selectedIndex, overriding the
            // default 0 set in toRecordItem.
            val selectedIndex = item.audioStatus
            val selected = attribute.toRecordItem(
                item.cardId, item.isSelf, item.isEdit, listener
            ).also { it.selectedIndex = selectedIndex }
            arrayList.add(selected)
        }
        return SkillAttribute(
            item.id, item.type, item.cardId, item.icon, item.name, item.isSelf, item.isEdit, item.pic, arrayList
        )
    }

    private fun PropRecordVoEntity.toRecordItem(
        cardId: Int,
        isSelf: Boolean,
        isEdit: Boolean,
        listener: ItemEventListener? = null,
        selectedIndex: Int = 0
    ): ItemAttribute {
        // refPropVos is copied with toMutableList, so changes to the attribute's list leave the
        // entity's list unchanged.
        return ItemAttribute(
            cardId, isSelf, isEdit, state, isMust, parentId, parentVal, listener,
            refPropVos.toMutableList()
        ).also {
            it.selectedIndex = selectedIndex
        }
    }

    fun toPostEntity(skillId: Int, cardId: Int, itemList: List<SkillItem>): SkillPostServerEntity {
        // An empty item list yields skill id 0, card id 0 and no values, whatever skillId and
        // cardId were passed. Otherwise each item sends its parentId with its selectedProperties
        // list.
        return if (itemList.isEmpty())
            SkillPostServerEntity(0, 0, arrayListOf())
        else
            SkillPostServerEntity(
                skillId,
                cardId,
                itemList.map { item ->
                    SKillValueEntity(
                        item.getAttribute().parentId,
                        item.getAttribute().selectedProperties
                    )
                }.toMutableList()
            )
    }
}
