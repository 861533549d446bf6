/*
 * Display-only list that binds each GameInfo's icon and name into item_me_game. It sets no click
 * listener, so any tap handling must come from whoever owns the adapter.
 */
package com.pelmebex.moshen.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl
import android.widget.ImageView

class MeGameAdapter :
    BaseQuickAdapter<GameInfo, BaseViewHolder>(R.layout.item_me_game) {

    override fun convert(helper: BaseViewHolder, item: GameInfo) {
        // 游戏图标
        val ivPic = helper.getView<ImageView>(R.id.iv_pic)
        ivPic.loadUrl(item.pic)

        // 游戏名称
        helper.setText(R.id.tv_name, item.name)
    }
}
