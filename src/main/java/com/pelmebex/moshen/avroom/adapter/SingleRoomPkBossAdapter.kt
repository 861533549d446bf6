/*
 * Shows the slot of a single-room PK as a one-row list and decorates it from shared room state.
 * Each bind first lets MicCharmViewHolder draw the slot. It then adds three overlays: a leave-mode
 * or single-room placeholder and a PK result badge, both from AvRoomDataManager, and a follow
 * button backed by PraiseModel. The adapter caches nothing, so every rebind recomputes all three
 * overlays from the managers' current values.
 */
package com.pelmebex.moshen.avroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmebex.core.bean.RoomQueueInfo
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.praise.PraiseModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.common.widget.CircleImageView
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.utils.config.BasicConfig

public class SingleRoomPkBossAdapter(context: Context) : BaseMicQueueAdapter(context) {

    /**
     * Installs a vertical LinearLayoutManager built from the adapter's own context and attaches
     * this adapter, so a caller only has to pass the RecyclerView.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@SingleRoomPkBossAdapter.context)
            adapter = this@SingleRoomPkBossAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_single_room_pk_boss, parent, false)
        return SingleRoomPkBossViewHolder(view)
    }

    override fun getTypeName(): String = "single"

    /**
     * Always reports one row, so only one slot view is created and bound.
     */
    override fun getItemCount(): Int = 1

    inner class SingleRoomPkBossViewHolder(itemView: View) : MicCharmViewHolder(itemView) {
        private val tvLabelLeaveMode = itemView.findViewById<TextView>(R.id.tv_label_leave_mode)
        private val ivBgLeaveMode = itemView.findViewById<CircleImageView>(R.id.iv_bg_leave_mode)
        private val ivAttention = itemView.findViewById<ImageView>(R.id.iv_attention)
        private val ivPkResult = itemView.findViewById<ImageView>(R.id.iv_pk_result)

        override fun bind(roomQueueInfo: RoomQueueInfo, i: Int) {
            // The base bind runs first, so the avatar, lock and up views already hold their
            // default state before the branches below override their visibility.
            super.bind(roomQueueInfo, i)
            if (roomQueueInfo.mChatRoomMember == null) {
                //麦上没有人, 并且当前房间是离开模式或单人房间时
                val isLeaveModel = AvRoomDataManager.get().mCurrentRoomInfo?.isLeaveMode ?: false
                if (isLeaveModel || AvRoomDataManager.get().isSingleRoom()) {
                    tvLabelLeaveMode.visibility = View.VISIBLE
                    ivBgLeaveMode.visibility = View.VISIBLE
                    // The placeholder background is loaded with the application context rather
                    // than the view's context.
                    ImageLoader.loadResourceCircle(BasicConfig.INSTANCE.appContext, ivBgLeaveMode, R.drawable.bg_leave_mode)

                    // In the placeholder the avatar stays visible, the lock and up icons are
                    // hidden, and avatar, nick and gender come from AvRoomDataManager itself,
                    // because the queue entry has no member to read them from.
                    avatarView.visibility = View.VISIBLE
                    lockImage.visibility = View.INVISIBLE
                    upImage.visibility = View.INVISIBLE

                    with(AvRoomDataManager.get()) {
                        ImageLoader.loadAvatar(BasicConfig.INSTANCE.appContext, avatar, avatarView)
                        showUser(-1, nick, gender)
                    }
                } else {
                    // Both else branches hide the label and background, because a later rebind may
                    // follow one that showed them.
                    tvLabelLeaveMode.visibility = View.GONE
                    ivBgLeaveMode.visibility = View.GONE
                }
            } else {
                tvLabelLeaveMode.visibility = View.GONE
                ivBgLeaveMode.visibility = View.GONE
            }
            val roomPkBean = AvRoomDataManager.get().roomPkLiveData.value
            // With no PK data, or with pkState 1, the badge is hidden. Otherwise a result is
            // chosen: for example, winUid 0 picks the draw image, winUid equal to cUid picks the
            // win image, and any other winUid picks the failed image.
            if (roomPkBean == null || roomPkBean.pkState == 1) {
                ivPkResult.visibility = View.GONE
            } else {
                if (roomPkBean.winUid == 0L) {//平局
                    ivPkResult.visibility = View.VISIBLE
                    ivPkResult.setImageResource(R.drawable.single_room_pk_ic_result_deuce)
                } else if (roomPkBean.winUid == roomPkBean.cUid) {//胜利
                    ivPkResult.visibility = View.VISIBLE
                    ivPkResult.setImageResource(R.drawable.single_room_pk_ic_result_win)
                } else {//失败
                    ivPkResult.visibility = View.VISIBLE
                    ivPkResult.setImageResource(R.drawable.single_room_pk_ic_result_failed)
                }
            }
            //关注
            val roomUid = AvRoomDataManager.get().getRoomUid()
            // The follow button is hidden when PraiseModel reports roomUid as already praised or
            // the current user owns the room.
            val isAttention = PraiseModel.get().isPraised(roomUid) || AvRoomDataManager.get().isRoomOwner()
            ivAttention.visibility = if (isAttention) View.GONE else View.VISIBLE
            // The click hides the button before the request returns. The request toggles the
            // praised state by passing the negation of isPraised, using the roomUid captured when
            // this bind ran.
            ivAttention.setOnClickListener {
                ivAttention.visibility = View.GONE
                PraiseModel.get().praise(roomUid, !PraiseModel.get().isPraised(roomUid))
                        .doOnSuccess { showAttentionSuccess(it) }
                        .doOnError { showAttentionError(ivAttention, it) }
                        .subscribe()
            }
        }

        private fun showAttentionSuccess(it: String) {
            "关注成功".toast()
        }

        /**
         * Shows the button again, since the click had hidden it, so the user can retry, and toasts
         * the error's message, which may be null.
         */
        private fun showAttentionError(ivAttention: ImageView, it: Throwable?) {
            ivAttention.visibility = View.VISIBLE
            it?.message.toast()
        }
    }
}
