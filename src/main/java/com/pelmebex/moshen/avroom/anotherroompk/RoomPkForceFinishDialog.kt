/*
 * Shows a PK that ended early, from a RoomPkBean passed through newInstance. The c fields fill the
 * red side and the a fields fill the blue side, each with title, amount and avatar. Unlike
 * RoomPkFinishDialog it reads neither winUid nor the rank lists, and it keeps the layout's own
 * backgrounds.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.os.Bundle
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.PkForceFinishBinding
import com.pelmebex.moshen.image.ImageLoader

class RoomPkForceFinishDialog : BaseDialog<PkForceFinishBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(pkBean: RoomPkBean): RoomPkForceFinishDialog {
            // Build the dialog only through this factory, since roomPkBean requires the RoomPkBean
            // argument.
            return RoomPkForceFinishDialog().apply {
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

    private val roomPkBean by lazy {
        (requireArguments().getSerializable("RoomPkBean") as RoomPkBean)
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        // The close icon is the only dismiss handler set in this dialog.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvRedTitle.text = roomPkBean.cTitle.subAndReplaceDot(7)
        binding.tvRedValue.text = roomPkBean.cAmount.toString()
        ImageLoader.loadWithPlaceholder(context, roomPkBean.cAvatar, binding.ivRedAvatar, R.drawable.default_avatar)
        binding.tvBlueTitle.text = roomPkBean.aTitle.subAndReplaceDot(7)
        binding.tvBlueValue.text = roomPkBean.aAmount.toString()
        ImageLoader.loadWithPlaceholder(context, roomPkBean.aAvatar, binding.ivBlueAvatar, R.drawable.default_avatar)
    }

}
