/*
 * Rights are bound one row at a time in convert, and vipInfo is the only state shared across rows.
 * setVipInfo replaces that state, and every bind reads it again.
 */
package com.pelmebex.moshen.vip

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.vip.VipAuthInfo
import com.pelmebex.core.vip.VipInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

/**
 * The VIP page's grid of rights: each right's icon and name, dimmed when the selected VIP level
 * does not own it (its authType is not among the level's ownAuthTypes).
 */
class VipAuthAdapter : BaseQuickAdapter<VipAuthInfo, BaseViewHolder>(R.layout.item_vip_auth) {

    private var vipInfo: VipInfo? = null

    /**
     * Only stores the level. Rows already on screen keep their alpha until the adapter binds them
     * again, for example after notifyDataSetChanged.
     */
    fun setVipInfo(vipInfo: VipInfo?) {
        this.vipInfo = vipInfo
    }

    override fun convert(helper: BaseViewHolder, item: VipAuthInfo) {
        helper.setText(R.id.tv_auth_name, item.authName)
        helper.getView<ImageView>(R.id.iv_auth_icon).loadUrl(item.authIcon)
        // A null vipInfo or a null ownAuthTypes makes owned false, so every right shows at 0.4
        // until a level with types is set.
        val owned = vipInfo?.ownAuthTypes?.contains(item.authType) == true
        helper.itemView.alpha = if (owned) 1f else 0.4f
    }
}
