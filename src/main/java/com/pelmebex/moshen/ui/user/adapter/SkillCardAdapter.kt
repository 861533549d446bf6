/*
 * Binds skill entities to rounded cards. Each card shows an icon, the skill name and the property
 * values joined by slashes, on a pastel background chosen by cardId. One StringBuffer is shared by
 * every bind, so each bind must clear it before building its text.
 */
package com.pelmebex.moshen.ui.user.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.user.bean.UserInfoSkillEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.ui.user.ShapeDrawables
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil

class SkillCardAdapter(private val context: Context) :
    BaseQuickAdapter<UserInfoSkillEntity, BaseViewHolder>(R.layout.item_userinfo_skill) {
    private val descBuffer = StringBuffer()
    override fun convert(helper: BaseViewHolder, item: UserInfoSkillEntity?) {
        ImageLoader.loadCoverDefault(helper.getView<ImageView>(R.id.iv_icon), item?.icon)
        val title = item?.name ?: ""
        // Clearing is required because the buffer is shared across rows; otherwise text from
        // earlier rows would pile up in this row's description.
        descBuffer.delete(0, descBuffer.length)
        helper.setText(R.id.tv_title, title)
        var index = 0
        val propVals = item?.propVals
        propVals?.forEach {
            // A slash follows every value except the last, so [a, b, c] becomes "a/b/c". A null or
            // empty list leaves the description empty.
            descBuffer.append("$it${if (index != propVals.size - 1) "/" else ""}")
            index++
        }
        helper.setText(R.id.tv_desc, descBuffer.toString())

        // The 8 dp corner radius is converted to pixels, which is the unit createRoundedDrawable
        // expects.
        val radius = DensityUtil.dp2px(context, 8.0)
        // Ids 1 to 6 each have their own colour. Any other id, including a null item or a null
        // cardId, falls back to #FFE4FB.
        val color = when (item?.cardId) {
            1 -> "#EEF2FF"
            2 -> "#FEF5E8"
            3 -> "#F9ECFF"
            4 -> "#E9FFF4"
            5 -> "#F2FFE0"
            6 -> "#FFE7EF"
            else -> "#FFE4FB"
        }
        helper.itemView?.background =
            ShapeDrawables.createRoundedDrawable(radius, Color.parseColor(color))
    }
}
