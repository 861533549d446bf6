/*
 * Binds each wish item to a row that shows its rank, gift name, actual/target count and gift
 * image. The edit and delete buttons appear only when AvRoomDataManager's isHasOpenWishGift flag
 * is true. Their clicks are reported through the adapter's child click listener.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

class WishListAdapter : BaseQuickAdapter<WishItemInfo, BaseViewHolder>(R.layout.item_wish_list) {
    override fun convert(helper: BaseViewHolder, item: WishItemInfo) {
        // The flag is read again on every bind, so rows rebound after the flag changes show or
        // hide the buttons to match.
        val isCreator: Boolean =
            AvRoomDataManager.get().isHasOpenWishGift
        // The rank is the 1-based layout position, so the first row shows 1.
        helper.setText(R.id.tv_rank, (helper.layoutPosition + 1).toString())
        helper.setText(R.id.tv_gift_name, item.giftName)
        helper.setText(R.id.tv_progress, "${item.actualNum}/${item.targetNum}")
        helper.getView<ImageView>(R.id.iv_gift).loadUrl(item.giftUrl)
        helper.setGone(R.id.tv_edit, !isCreator)
        helper.setGone(R.id.tv_delete, !isCreator)
        helper.addOnClickListener(R.id.tv_edit, R.id.tv_delete)
    }
}
