/*
 * Shows the result of a finished PK for one side: that side's nick, amount and avatar, up to three
 * ranked contributors, and a background set picked by winUid. newInstance stores the RoomPkBean in
 * the arguments, and roomPkBean reads it back lazily during init. init fills the views, starts a
 * countdown that updates the close label and dismisses the dialog when it completes, then sets the
 * backgrounds. The close button dismisses at once.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RoomPkFinishDialogBinding
import com.pelmebex.moshen.common.image.loadUrl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SingleRoomPkFinishDialog: BaseDialog<RoomPkFinishDialogBinding>() {


    companion object {
        /**
         * The bean goes into the arguments as Serializable so it is restored with the fragment;
         * the key must match the one read in roomPkBean.
         */
        fun newInstance(pkBean: RoomPkBean): SingleRoomPkFinishDialog {
            val bundle = Bundle()
            bundle.putSerializable("RoomPkBean", pkBean)
            val dialog = SingleRoomPkFinishDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override var width: Int = -1
    /**
     * requireArguments throws on first access in init if the dialog was built without newInstance.
     */
    private val roomPkBean by lazy { requireArguments().getSerializable("RoomPkBean") as RoomPkBean }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvNickRed.text = roomPkBean.cNick.subAndReplaceDot(7)
        binding.tvAmountRed.text = roomPkBean.cAmount.toString()
        binding.ivAvatarRed.loadUrl(roomPkBean.cAvatar, placeholderRes = R.drawable.default_avatar)

        // Each rank slot shows only if csRank has that index. Only an empty list shows tvEmptyTip.
        // With two entries, slots 1 and 2 show, slot 3 is hidden, and the tip keeps its layout
        // default.
        roomPkBean.csRank.getOrNull(0)?.let {
            binding.groupRank1.isVisible = true
            binding.tvNick1.text = it.nick.subAndReplaceDot(7)
            binding.tvPkValue1.text = "PK值:" + it.amount
            binding.ivAvatar1.loadUrl(it.avatar, placeholderRes = R.drawable.default_avatar)
        } ?: kotlin.run {
            // 无排行
            binding.groupRank1.isGone = true
            binding.tvEmptyTip.isVisible = true
        }
        roomPkBean.csRank.getOrNull(1)?.let {
            binding.groupRank2.isVisible = true
            binding.tvNick2.text = it.nick.subAndReplaceDot(7)
            binding.tvPkValue2.text = "PK值:" + it.amount
            binding.ivAvatar2.loadUrl(it.avatar, placeholderRes = R.drawable.default_avatar)
        } ?: kotlin.run {
            binding.groupRank2.isGone = true
        }
        roomPkBean.csRank.getOrNull(2)?.let {
            binding.groupRank3.isVisible = true
            binding.tvNick3.text = it.nick.subAndReplaceDot(7)
            binding.tvPkValue3.text = "PK值:" + it.amount
            binding.ivAvatar3.loadUrl(it.avatar, placeholderRes = R.drawable.default_avatar)
        } ?: kotlin.run {
            binding.groupRank3.isGone = true
        }


        // 倒计时结束后自动关闭
        Observable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // intervalRange emits 0 to 5, one value per second starting at once, and completes
                // after the sixth value, about five seconds in.
                dismissAllowingStateLoss()
            }
            .subscribe {
                // The label counts down as 5 - it, so it reads 关闭(5) down to 关闭(0).
                binding.tvClose.text = "关闭(${5 - it})"
            }

        // 0L is checked first, so winUid 0 takes the deuce set even if cUid is also 0. winUid
        // equal to cUid takes the win set, and any other uid takes the failed set.
        when (roomPkBean.winUid) {
            0L -> {
                binding.viewBg.setBackgroundResource(R.drawable.single_room_pk_bg_finish_deuce)
                binding.viewBgAvatar.setBackgroundResource(R.drawable.single_room_pk_bg_finish_deuce_avatar)
                binding.tvContributeTitle.setBackgroundResource(R.drawable.single_room_pk_bg_finish_deuce_contribute)
            }
            roomPkBean.cUid -> {
                binding.viewBg.setBackgroundResource(R.drawable.single_room_pk_bg_finish_win)
                binding.viewBgAvatar.setBackgroundResource(R.drawable.single_room_pk_bg_finish_win_avatar)
                binding.tvContributeTitle.setBackgroundResource(R.drawable.single_room_pk_bg_finish_win_contribute)

            }
            else -> {
                binding.viewBg.setBackgroundResource(R.drawable.single_room_pk_bg_finish_failed)
                binding.viewBgAvatar.setBackgroundResource(R.drawable.single_room_pk_bg_finish_failed_avatar)
                binding.tvContributeTitle.setBackgroundResource(R.drawable.single_room_pk_bg_finish_failed_contribute)

            }
        }
    }
}
