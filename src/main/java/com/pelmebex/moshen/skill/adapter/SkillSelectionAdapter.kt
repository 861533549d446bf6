/*
 * Grid adapter for choosing property values in single or multiple mode. It keeps the selection on
 * each item's isSelected flag, plus a running selectedCount used for the limit check. clickItem
 * applies the mode's rule and then redraws the whole list.
 */
package com.pelmebex.moshen.skill.adapter

import android.content.Context
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.skill.entity.PropDictVo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R

class SkillSelectionAdapter(private val context: Context, private val selectMode: Int, checkLimit: Int) :
    BaseQuickAdapter<PropDictVo, BaseViewHolder>(R.layout.item_skill_selection) {

    /**
     * A limit of zero or -1 means no limit, so the cap becomes Int.MAX_VALUE.
     */
    private val checkLimit: Int = if (checkLimit == 0 || checkLimit == -1) Int.MAX_VALUE else checkLimit
    /**
     * Stays false until the first click. Before that, each bind of a selected item adds to
     * selectedCount; after it, only the click logic changes the count.
     */
    private var clicked = false
    private var selectedCount = 0

    override fun convert(helper: BaseViewHolder, item: PropDictVo) {
        helper.setText(R.id.tv_item, item.propVal)
        helper.setBackgroundRes(
            R.id.tv_item, if (item.isSelected) {
                R.drawable.bg_round_ffbc51_8
            } else {
                R.drawable.bg_f1f1fa_8
            }
        )
        helper.setTextColor(
            R.id.tv_item, if (item.isSelected) {
                Color.parseColor("#FFBC51")
            } else context.resources.getColor(R.color.color_333333)
        )

        if (item.isSelected && !clicked) {
            selectedCount++
        }
    }

    /**
     * Items with refIsOnlyCheck 0 combine with each other up to the limit, while an item with 1 is
     * exclusive. Any other value only flips the flag.
     */
    private fun toggleItem(vo: PropDictVo) {
        vo.isSelected = !vo.isSelected
        when (vo.refIsOnlyCheck) {
            0 -> {
                if (!vo.isSelected) {
                    selectedCount--
                    return
                }
                selectedCount++
                if (selectedCount > checkLimit) {
                    "最多只能选择${checkLimit}项".toast()
                    selectedCount--
                    vo.isSelected = false
                    return
                }
                //取消互斥选择
                data.firstOrNull {
                    it.refIsOnlyCheck == 1
                }?.let {
                    if (it.isSelected) {
                        it.isSelected = false
                        selectedCount--
                    }
                }

            }
            1 -> {
                // Picking an exclusive item clears all others and sets the count to 1; unpicking
                // it sets the count to 0.
                if (vo.isSelected) {
                    data.forEach {
                        it.isSelected = false
                    }
                    vo.isSelected = true
                    selectedCount = 1
                } else {
                    selectedCount = 0
                }
            }
        }

    }

    private fun selectSingle(vo: PropDictVo) {
        data.forEach {
            it.isSelected = false
        }
        selectedCount = 1
        vo.isSelected = true
    }

    fun getSelectedItems(): List<PropDictVo> {
        return data.filter {
            it.isSelected
        }
    }

    fun clickItem(i: Int) {
        if (!clicked) {
            // On the first click the count is rebuilt from the data, replacing whatever the
            // binding pass added up.
            selectedCount = data.count { it.isSelected }
        }
        clicked = true

        getItem(i)?.let {
            // 0: single choice, 2: multiple choice
            when (selectMode) {
                0 -> selectSingle(it)
                2 -> toggleItem(it)
            }

        }

        // The whole list is refreshed because a click can change other items' flags.
        notifyDataSetChanged()

    }
}
