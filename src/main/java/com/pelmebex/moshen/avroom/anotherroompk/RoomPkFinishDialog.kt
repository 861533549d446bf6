/*
 * Shows the result of a finished room PK from a RoomPkBean passed through newInstance. The c
 * fields fill the red side and the a fields fill the blue side, each with title, amount and
 * avatar, and the first entry of each rank list is shown. winUid picks the outcome: 0 is a draw
 * with no crown, a value equal to cUid marks red as the winner, and any other value marks blue.
 * The same value chooses one of three drawable sets for the card, the result banner, the rank
 * backgrounds and the close icon.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RoomPkFinishBinding
import com.pelmebex.moshen.image.ImageLoader

class RoomPkFinishDialog : BaseDialog<RoomPkFinishBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(pkBean: RoomPkBean): RoomPkFinishDialog {
            // Create the dialog only through this factory; roomPkBean reads the argument with
            // requireArguments and a cast, which fails if the bundle or the key is missing.
            return RoomPkFinishDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("RoomPkBean", pkBean)
                }
            }
        }
    }

    /**
     * -1 (MATCH_PARENT) unless a caller sets it; BaseDialog reads it for the window.
     */
    override var width: Int = -1

    /**
     * Read lazily on first use in init, after the arguments are attached.
     */
    private val roomPkBean by lazy {
        (requireArguments().getSerializable("RoomPkBean") as RoomPkBean)
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvRedTitle.text = roomPkBean.cTitle.subAndReplaceDot(7)
        binding.tvRedValue.text = roomPkBean.cAmount.toString()
        // A crown needs a nonzero winUid, so a draw hides both crowns and red and blue are never
        // both shown.
        binding.ivRedWin.isVisible = roomPkBean.cUid == roomPkBean.winUid && roomPkBean.winUid != 0L
        ImageLoader.loadWithPlaceholder(context, roomPkBean.cAvatar, binding.ivRedAvatar, R.drawable.default_avatar)
        binding.tvBlueTitle.text = roomPkBean.aTitle.subAndReplaceDot(7)
        binding.tvBlueValue.text = roomPkBean.aAmount.toString()
        // Example: with cUid 10, winUid 20 shows only the blue crown and winUid 10 shows only the
        // red one.
        binding.ivBlueWin.isVisible = roomPkBean.cUid != roomPkBean.winUid && roomPkBean.winUid != 0L
        ImageLoader.loadWithPlaceholder(context, roomPkBean.aAvatar, binding.ivBlueAvatar, R.drawable.default_avatar)
        // Only the first entry of csRank is shown; an empty list leaves these views as the layout
        // set them.
        roomPkBean.csRank.getOrNull(0)?.let {
            binding.tvContributeNick.text = it.nick.subAndReplaceDot(7)
            binding.tvContributeValue.text = "神豪值:${it.amount}"
            ImageLoader.loadWithPlaceholder(context, it.avatar, binding.ivContributeAvatar, R.drawable.default_avatar)
        }
        // The first entry of crRank fills the charm row in the same way.
        roomPkBean.crRank.getOrNull(0)?.let {
            binding.tvCharmNick.text = it.nick.subAndReplaceDot(7)
            binding.tvCharmValue.text = "魅力值:${it.amount}"
            ImageLoader.loadWithPlaceholder(context, it.avatar, binding.ivCharmAvatar, R.drawable.default_avatar)
        }
        // 0L is tested before cUid, so a draw takes this branch even if cUid is also 0.
        when (roomPkBean.winUid) {
            0L -> {
                binding.viewContent.setBackgroundResource(R.drawable.bg_719cea_radius_10)
                binding.viewResult.setBackgroundResource(R.drawable.bg_room_pk_finish_deuce)
                binding.viewRankBackground1.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_deuce)
                binding.viewRankBackground2.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_deuce)
                binding.ivClose.setImageResource(R.drawable.ic_room_pk_finish_close_deuce)
            }
            roomPkBean.cUid -> {
                binding.viewContent.setBackgroundResource(R.drawable.bg_edbf89_radius_10)
                binding.viewResult.setBackgroundResource(R.drawable.bg_room_pk_finish_win)
                binding.viewRankBackground1.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_win)
                binding.viewRankBackground2.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_win)
                binding.ivClose.setImageResource(R.drawable.ic_room_pk_finish_close_win)
            }
            else -> {
                binding.viewContent.setBackgroundResource(R.drawable.bg_bfabf6_radius_10)
                binding.viewResult.setBackgroundResource(R.drawable.bg_room_pk_finish_failed)
                binding.viewRankBackground1.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_failed)
                binding.viewRankBackground2.setBackgroundResource(R.drawable.bg_room_pk_finish_rank_failed)
                binding.ivClose.setImageResource(R.drawable.ic_room_pk_finish_close_failed)
            }
        }
    }

}
