/*
 * Shows game-mode mic seats as a horizontal strip whose length comes from AvRoomDataManager's
 * mgMicNum. Each seat's width is set from the screen width before the base bind runs. After that,
 * a label over the seat shows the occupant's game status or marks the room owner.
 */
package com.pelmebex.moshen.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.bean.RoomQueueInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.moshen.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil

/**
 * 游戏模式麦
 */
class GameMicAdapter(context: Context) : BaseMicQueueAdapter(context) {

    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    /**
     * The item count is read live from the manager, so a change to mgMicNum takes effect on the
     * next layout or notify.
     */
    override fun getItemCount(): Int {
        return AvRoomDataManager.get().mgMicNum
    }

    /**
     * Returns the same type name as DatingMicAdapter.
     */
    override fun getTypeName(): String {
        return "dating"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_game, parent, false)
        return GameMicViewHolder(view)
    }

    /**
     * 游戏麦序
     */
    inner class GameMicViewHolder(itemView: View) : MicCharmViewHolder(itemView) {
        private val gameStatusText: TextView = itemView.findViewById(R.id.tv_game_status)

        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, position: Int) {
            // Widths split the screen evenly for 7 or 6 seats. Any other count uses screenWidth /
            // 7.5. For example, on a 1080 px screen each seat is 144 px, so 8 seats take 1152 px
            // and the strip scrolls.
            itemView.run {
                this.layoutParams = (this.layoutParams as RecyclerView.LayoutParams).apply {
                    width = when (itemCount) {
                        7 -> ScreenUtil.screenWidth / 7
                        6 -> ScreenUtil.screenWidth / 6
                        else -> (ScreenUtil.screenWidth / 7.5f).toInt()
                    }
                }
            }

            super.bind(info, position)

            val roomMemberInfo = info.mChatRoomMember
            if (roomMemberInfo == null) {
                gameStatusText.visibility = View.GONE
            } else {
                // The owner label wins over any game status, so an owner with gameStatus 0 still
                // shows "房主". A non-owner with gameStatus 0 gets no label.
                if (roomMemberInfo.gameStatus != 0 || AvRoomDataManager.get().isRoomOwner(roomMemberInfo.account)) {
                    gameStatusText.visibility = View.VISIBLE
                    val bgResId = when {
                        AvRoomDataManager.get().isRoomOwner(roomMemberInfo.account) -> {
                            gameStatusText.text = "房主"
                            R.drawable.bg_game_status_owner
                        }
                        roomMemberInfo.gameStatus == 2 -> {
                            gameStatusText.text = "已准备"
                            R.drawable.bg_game_status_ready
                        }
                        roomMemberInfo.gameStatus == 3 -> {
                            gameStatusText.text = "游戏中"
                            R.drawable.bg_game_status_playing
                        }
                        else -> {
                            gameStatusText.text = "未准备"
                            R.drawable.bg_game_status_not_ready
                        }
                    }
                    gameStatusText.setBackgroundResource(bgResId)
                } else {
                    gameStatusText.visibility = View.GONE
                }
            }
        }
    }
}
