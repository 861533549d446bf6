/*
 * Adapter for a list of skill pictures built from the item_userinfo_skill_abspicture row layout.
 * It keeps no state, and binding a row needs only that row's string.
 */
package com.pelmebex.moshen.ui.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class SkillPicsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_userinfo_skill_abspicture) {

    /**
     * Each item is passed straight to ImageLoader as the picture source.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.loadCoverDefault(helper.getView<ImageView>(R.id.iv_skill_picture), item)
    }
}
