/*
 * Shows the mic seats of a dating room in a four-column grid. A full-width first row holds the
 * host seat and a nested single-item list for the VIP seat, and the remaining seats fill the grid
 * four to a row. Each binding reads the current room and the mic-queue map from
 * AvRoomDataManager.get(), so the display follows that shared state. The state decides the gender
 * colours, the selection label, the cap and the VIP badge. The nested VipMicAdapter is created
 * once per host-row holder and refreshed on every later bind.
 */
package com.pelmebex.moshen.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.Constants
import com.pelmebex.core.bean.RoomQueueInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.utils.UserUtils

/**
 * 相亲房麦序适配器
 */
class DatingMicAdapter(context: Context) : BaseMicQueueAdapter(context) {

    /**
     * With four spans and DatingSpanSizeLookup, position 0 takes a whole row and each later seat
     * takes one column, so positions 1–4 share the second row.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = DatingSpanSizeLookup()
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    /**
     * Position 0 gets view type 1 and the host layout, while every other position gets type 0.
     * onCreateViewHolder depends on these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_dating_boss, parent, false)
            VipListViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_dating, parent, false)
            DatingMicViewHolder(view)
        }
        return viewHolder
    }

    override fun getTypeName(): String {
        return "dating"
    }

    /**
     * Open so that VipMicViewHolder can reuse the dating seat binding and then force the VIP look
     * on top of it.
     */
    open inner class DatingMicViewHolder(itemView: View) : MicCharmViewHolder(itemView) {
        private val genderBgView: View = itemView.findViewById(R.id.view_gender_bg)
        private val statusText: TextView = itemView.findViewById(R.id.tv_selected_status)
        private val capImage: ImageView = itemView.findViewById(R.id.iv_cap)
        private val vipWearImage: ImageView = itemView.findViewById(R.id.iv_vip_wear)

        /**
         * Hands the VIP wear image to subclasses, which switch its visibility after this bind has
         * run.
         */
        protected fun refreshRoomInfo(): ImageView {
            return vipWearImage
        }

        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
            // Without current room info, the method returns right after the base bind, so none of
            // the dating-specific views below are touched.
            val currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
            val roomMicInfo = info.mRoomMicInfo
            // Chosen by seat position alone, not by the occupant. For example, if position is in
            // Constants.maleIndex, the seat uses the male backgrounds and the "男神" placeholder.
            val isNan = Constants.maleIndex.contains(position)
            val userId = UserUtils.getCurrentUid()

            // The gender backgrounds are applied only when the queue entry carries mic info.
            roomMicInfo?.let {
                genderBgView.setBackgroundResource(if (isNan) R.drawable.shape_circle_micro_man_bg else R.drawable.shape_circle_micro_woman_bg)
                statusText.setBackgroundResource(if (isNan) R.drawable.selector_dating_select_man_bg else R.drawable.selector_dating_select_woman_bg)
            }

            // Reset on every bind, because the VIP branch below may swap in the "have present"
            // image and recycled holders would otherwise keep it.
            vipWearImage.setImageResource(R.drawable.icon_room_dating_vip)
            var isUser = false

            info.mChatRoomMember?.let {
                isUser = true
                // In state "1" the selection label is hidden. In any other state it is shown and
                // filled in below.
                if (currentRoomInfo.blindDateState == "1") {
                    statusText.visibility = View.GONE
                } else {
                    statusText.visibility = View.VISIBLE
                    if (it.isVipMic) {
                        statusText.background = null
                        refreshRoomInfo().setImageResource(R.drawable.icon_room_dating_vip_have_present)
                    }
                    if (it.isHasSelectUser) {
                        statusText.isSelected = true
                        // The chosen seat is revealed only in state "3", to the occupant of this
                        // seat, or to the presider. For example, in state "2" another viewer sees
                        // "已选择", while the occupant with selectMicPosition 2 sees "选3号", or "选VIP"
                        // if that position is the dating VIP mic.
                        if ((currentRoomInfo.blindDateState == "3" ||
                            userId == it.account.toLong() || AvRoomDataManager.get().isPreside(userId)).not()
                        ) {
                            statusText.text = "已选择"
                        } else {
                            statusText.text = if (AvRoomDataManager.get().isDatingVipMic(it.selectMicPosition)) "选VIP" else "选" + (it.selectMicPosition + 1) + "号"
                        }
                    } else {
                        statusText.isSelected = false
                        statusText.text = "未选择"
                    }
                }
                if (!it.capUrl.isNullOrEmpty()) {
                    capImage.loadUrl(it.capUrl, 0f, 0)
                    capImage.visibility = View.VISIBLE
                } else {
                    capImage.visibility = View.GONE
                }
                // The wear image is shown only for a VIP-mic occupant, and the seat number is then
                // hidden as well.
                refreshRoomInfo().visibility = if (it.isVipMic) View.VISIBLE else View.GONE
                if (it.isVipMic) {
                    numberView?.visibility = View.GONE
                }
            }
            // For an empty seat, all occupant views are hidden. The VIP seat's nick is blanked,
            // the boss seat's nick is left as the base bind set it, and every other seat gets the
            // gender placeholder text.
            if (!isUser) {
                statusText.visibility = View.GONE
                capImage.visibility = View.GONE
                refreshRoomInfo().visibility = View.GONE
                if (AvRoomDataManager.POSITION_VIP_MIC == position) {
                    nickView.text = ""
                } else if (position != AvRoomDataManager.POSITION_BOSS_MIC) {
                    nickView.text = "号${if (isNan) "男神" else "女神"}位"
                }
            }
        }
    }

    /**
     * Binds position 0. When the seat has no member, the nick reads "主持人" at full opacity.
     */
    inner class VipListViewHolder(itemView: View) : RoomInfoViewHolder(itemView) {
        private val vipRecyclerView: RecyclerView = itemView.findViewById(R.id.rv_vip)
        private val vipBadgeImage: ImageView = itemView.findViewById(R.id.iv_vip_wear)

        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
            val roomMemberInfo = info.mChatRoomMember
            if (roomMemberInfo == null) {
                nickView.alpha = 1f
                nickView.text = "主持人"
                vipBadgeImage.visibility = View.GONE
            } else {
                if (roomMemberInfo.isVipMic) {
                    numberView?.visibility = View.GONE
                    vipBadgeImage.visibility = View.VISIBLE
                } else {
                    vipBadgeImage.visibility = View.GONE
                }
            }

            // Scans every entry of the shared mic-queue map. For example, a VIP-mic member sitting
            // at key 3 instead of POSITION_VIP_MIC sets isShowVipMic to false and hides the VIP
            // list.
            val memberInfoMap = AvRoomDataManager.get().mMicQueueMemberMap
            val queueSize = memberInfoMap.size()
            // 其他麦位上已有 VIP 时隐藏 VIP 麦位列表
            var isShowVipMic = true
            for (index in 0 until queueSize) {
                val key = memberInfoMap.keyAt(index)
                val queueInfo = memberInfoMap.valueAt(index)
                queueInfo?.let {
                    it.mChatRoomMember?.let {
                        if (it.isVipMic && AvRoomDataManager.POSITION_VIP_MIC != key) {
                            isShowVipMic = false
                        }
                    }
                }
            }
            vipRecyclerView.visibility = if (isShowVipMic) View.VISIBLE else View.GONE

            if (isShowVipMic) {
                // The nested adapter is created, attached and given the outer listener only on the
                // first bind. Later binds reuse it and just ask it to rebind.
                var vipAdapter = vipRecyclerView.adapter as? VipMicAdapter
                if (vipAdapter == null) {
                    vipAdapter = VipMicAdapter(context)
                    vipAdapter.bindToRecyclerView(vipRecyclerView)
                    vipAdapter.setListener(listener)
                }
                vipAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A one-row vertical list that always shows the seat at POSITION_VIP_MIC, whatever position it
     * is bound at.
     */
    inner class VipMicAdapter(context: Context) : BaseMicQueueAdapter(context) {
        override fun bindToRecyclerView(recyclerView: RecyclerView) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = this
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_dating, parent, false)
            return VipMicViewHolder(view)
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // If the manager has no queue info for the VIP position, the holder is left unbound.
            val roomMicInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(AvRoomDataManager.POSITION_VIP_MIC) ?: return
            (viewHolder as MicSeatViewHolder).bind(roomMicInfo, AvRoomDataManager.POSITION_VIP_MIC)
        }

        override fun getTypeName(): String {
            return "dating_vip"
        }

        /**
         * Runs the full dating seat bind, then forces the wear image visible and hides the number
         * and charm level, even when the seat is empty.
         */
        inner class VipMicViewHolder(itemView: View) : DatingMicViewHolder(itemView) {
            override fun bind(info: RoomQueueInfo, position: Int) {
                super.bind(info, position)
                refreshRoomInfo().visibility = View.VISIBLE
                numberView?.visibility = View.GONE
                charmLevelTag?.visibility = View.GONE
            }
        }
    }
}
