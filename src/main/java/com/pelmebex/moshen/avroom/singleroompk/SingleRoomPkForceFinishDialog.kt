/*
 * Shows both sides' nick, amount and avatar when a PK ends by force, with the c fields on the red
 * views and the a fields on the blue views. newInstance stores the RoomPkBean in the arguments for
 * roomPkBean to read lazily. Unlike the finish dialog it runs no timer; the close button dismisses
 * it.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.annotation.SuppressLint
import android.os.Bundle
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.SingleRoomPkForceFinishBinding
import com.pelmebex.moshen.image.ImageLoader

class SingleRoomPkForceFinishDialog: BaseDialog<SingleRoomPkForceFinishBinding>() {


    companion object {
        fun newInstance(pkBean: RoomPkBean): SingleRoomPkForceFinishDialog {
            val bundle = Bundle()
            bundle.putSerializable("RoomPkBean", pkBean)
            val dialog = SingleRoomPkForceFinishDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override var width: Int = -1
    /**
     * Uses the same key as newInstance; requireArguments throws if the dialog was created any
     * other way.
     */
    private val roomPkBean by lazy { requireArguments().getSerializable("RoomPkBean") as RoomPkBean }


    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvNickRed.text = roomPkBean.cNick.subAndReplaceDot(7)
        binding.tvAmountRed.text = roomPkBean.cAmount.toString()
        ImageLoader.loadWithPlaceholder(context, roomPkBean.cAvatar,
            binding.ivAvatarRed, R.drawable.default_avatar)

        binding.tvNickBlue.text = roomPkBean.aNick.subAndReplaceDot(7)
        binding.tvAmountBlue.text = roomPkBean.aAmount.toString()
        ImageLoader.loadWithPlaceholder(context, roomPkBean.aAvatar,
            binding.ivAvatarBlue, R.drawable.default_avatar)
    }

}
