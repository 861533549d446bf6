/*
 * Grid adapter for the add-skill dialog: each skill type shows its name, plus an icon only when
 * its icon string is non-empty.
 */
package com.pelmebex.moshen.skill.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.skill.entity.SkillTypeEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class AddSkillCardAdapter : BaseQuickAdapter<SkillTypeEntity, BaseViewHolder>(R.layout.item_add_skill_select_card) {
    override fun convert(helper: BaseViewHolder, item: SkillTypeEntity) {
        // setGone takes a visible flag here, so the icon view is shown, and the image loaded, only
        // when an icon string is present.
        helper.setGone(R.id.iv_icon, !TextUtils.isEmpty(item.icon))
        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoader.loadCoverDefault(helper.getView<ImageView>(R.id.iv_icon), item.icon)
        }
        helper.setText(R.id.tv_title, item.name)
    }
}
