/*
 * Binds HomeRoomInfo rooms to item_room_game with the cover, title, game name, a two-state status
 * label and up to five mic-user avatars. The game name is drawn with a fixed two-colour horizontal
 * gradient whose width comes from the text, so the text is assigned before applyTextGradient runs.
 * A tap records a statistics event and then opens the room with AVRoomActivity.startRoom.
 */
package com.pelmebex.moshen.home.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.image.loadUrl

class RoomGameAdapter :
    BaseQuickAdapter<HomeRoomInfo, BaseViewHolder>(R.layout.item_room_game) {

    override fun convert(helper: BaseViewHolder, item: HomeRoomInfo) {
        val ivRoom = helper.getView<ImageView>(R.id.iv_room_image)
        ivRoom.loadUrl(item.avatar)

        helper.setText(R.id.tv_room_title, item.title)

        helper.itemView.setOnClickListener {
            StatisticManager.Instance().onEvent("mini_game_room_success", "小游戏tab进入房间成功")
            AVRoomActivity.startRoom(mContext, item.uid)
        }

        // 游戏名称渐变色
        val tvGame = helper.getView<TextView>(R.id.tv_room_game)
        tvGame.text = item.mgName
        // Only state 1 picks the first label; every other value, including 0, shows the second.
        helper.setText(R.id.tv_game_status, if (item.state == 1) "游戏中" else "等人中")
        // This must follow the text assignment above, because the gradient width is computed from
        // the current text length.
        applyTextGradient(tvGame)

        // 麦位头像（前5位）
        val avatarViews = arrayOf(
            helper.getView<ImageView>(R.id.iv_avatar_0),
            helper.getView<ImageView>(R.id.iv_avatar_1),
            helper.getView<ImageView>(R.id.iv_avatar_2),
            helper.getView<ImageView>(R.id.iv_avatar_3),
            helper.getView<ImageView>(R.id.iv_avatar_4)
        )
        // Missing or blank avatar urls hide their slot. Visibility is reset on every bind, so
        // recycled rows do not keep the previous room's users.
        for (i in 0 until 5) {
            val url = item.micUsers?.getOrNull(i)?.avatar
            avatarViews[i].visibility = if (!url.isNullOrBlank()) View.VISIBLE else View.GONE
            avatarViews[i].loadUrl(url)
        }
    }

    private fun applyTextGradient(textView: TextView) {
        // For example, a 5-character name at a 30px text size gives a 150px gradient. Past that
        // point CLAMP holds the end colour, and the shader is reassigned on every bind.
        val textWidth = textView.paint.textSize * textView.text.length
        val shader = LinearGradient(
            0f, 0f, textWidth, 0f,
            Color.parseColor("#FF61C4FE"),
            Color.parseColor("#FFA979FF"),
            Shader.TileMode.CLAMP
        )
        textView.paint.shader = shader
        textView.invalidate()
    }
}
