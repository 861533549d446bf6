/*
 * Binds each row of the wish-list user strip by loading the user's avatar URL into iv_avatar; no
 * other field of SimpleUserInfo is shown.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.gift.bean.SimpleUserInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

class WishListPanelUserAdapter :
    BaseQuickAdapter<SimpleUserInfo, BaseViewHolder>(R.layout.item_wish_list_panel_user) {
    override fun convert(helper: BaseViewHolder, item: SimpleUserInfo) {
        helper.getView<ImageView>(R.id.iv_avatar).loadUrl(item.avatar)
    }
}
