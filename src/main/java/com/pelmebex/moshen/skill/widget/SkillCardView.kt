/*
 * Renders a SkillAttribute as a vertical card. bind rebuilds the item list, choosing one SkillItem
 * class per item attribute by its state, and syncs selected values. It then optionally loads a
 * background, clears old views, adds a title row when enabled, and appends each item view with
 * dividers between them. isAllReady reports false until bind has run, and otherwise asks each item
 * whether it is valid.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil

class SkillCardView : LinearLayout {

    private lateinit var skillAttr: SkillAttribute

    /**
     * Replaced on every bind, in the same order as itemAttributes; callers reading it see the
     * latest bind only.
     */
    val items = emptyList<SkillItem>().toMutableList()

    /**
     * Throws if read before bind, since skillAttr is lateinit.
     */
    val attributes: SkillAttribute get() = skillAttr

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        orientation = VERTICAL
    }

    private fun createItem(attribute: ItemAttribute): SkillItem {
        // States 0 and 2 share the selection item, 3 is the recorder, 1 is the edit item, and any
        // other value becomes a spacer.
        return when (attribute.state) {
            1 -> EditSkillItem(attribute)
            2, 0 -> SelectionSkillItem(attribute)
            3 -> RecordIResourceItem(attribute)
            else -> SpaceSkillItem(attribute)
        }
    }

    private fun addItemViews() {
        val layoutPara = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dividerHeight = DensityUtil.dip2px(context, 0.5)
        val dividerPadding = DensityUtil.dip2px(context, 16.0)
        // Dividers are 0.5dp high and inset 16dp on both sides, converted to pixels for the
        // current density.
        val dividerLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight).apply {
            leftMargin = dividerPadding
            rightMargin = dividerPadding
        }
        items.forEachIndexed { index, skillItem ->
            addView(skillItem.createView(context), layoutPara)
            val state = skillItem.getAttribute().state
            // No divider follows a state-3 or state-4 item or the last item. For example, states
            // 1, 3, 2 give a divider after the first item only.
            if (state != 3 && state != 4 && index != items.size - 1) {
                val divider = View(context)
                divider.setBackgroundColor(context.resources.getColor(R.color.color_F1F1FA))
                addView(divider, dividerLayoutParams)
            }
        }
    }

    private fun addTitle(image: String, title: String, visible: Boolean, isEdit: Boolean) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_skill_card_title, this, false)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title

        val tvEdit = view.findViewById<TextView>(R.id.tv_edit)
        // The edit label shows only when the visible flag, passed isSelf by bind, is true and the
        // card is not in edit mode.
        tvEdit.setVisibility(if (visible && !isEdit) VISIBLE else GONE)

        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        // An empty image hides the icon instead of loading a default.
        if (TextUtils.isEmpty(image)) ivIcon.setVisibility(GONE) else {
            ImageLoader.loadCoverDefault(ivIcon, image)
        }

        addView(view)
    }

    private fun setBackgroundImg(image: String?) {
        // A null or empty background leaves the current background as it is.
        if (TextUtils.isEmpty(image)) return
        ImageLoader.loadBackground(context, image, this, 8, R.drawable.bg_corner_shadow_12)
    }

    fun bind(attr: SkillAttribute) {
        skillAttr = attr
        items.clear()
        attr.itemAttributes.forEach { itemAttr -> items.add(createItem(itemAttr)) }
        // Runs after the items are built but before any item view is created.
        SkillViewUtils.syncSelectedValue(attr)
        if (attr.visible)
            setBackgroundImg(attr.background)
        // Cleared after the background load and before the title, so the title sits above the
        // freshly added item views.
        removeAllViews()
        if (attr.enabled) {
            addTitle(attr.skillRes.orEmpty(), attr.skillName, attr.isSelf, attr.isEdit)
        }
        addItemViews()
        requestLayout()
    }

    fun isAllReady(): Boolean {
        if (!this::skillAttr.isInitialized) return false
        // The first invalid item ends the check with false; an empty item list counts as ready.
        items.forEach { if (!it.isValid()) return false }
        return true
    }

}
