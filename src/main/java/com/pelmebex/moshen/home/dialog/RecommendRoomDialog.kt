/*
 * Presents a recommended room with its title and avatar, taken from a Serializable argument set by
 * the factory. The go button closes the dialog and opens that room by uid; the close icon only
 * dismisses.
 */
package com.pelmebex.moshen.home.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RecommendRoomBinding
import com.pelmebex.moshen.image.ImageLoader

/**
 * @Description:推荐房间弹窗
 */
class RecommendRoomDialog : BaseDialog<RecommendRoomBinding>() {

    private val roomInfo by lazy {
        requireArguments().getSerializable("roomInfo") as HomeRoomInfo
    }

    @SuppressLint("CheckResult")
    override fun init() {
        binding.closeIcon.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Dismisses before starting the room screen; both use the dialog's context, read when the
        // click fires.
        binding.goButton.setOnClickListener {
            dismissAllowingStateLoss()
            AVRoomActivity.startRoom(context, roomInfo.uid)
        }
        binding.roomTitle.text = roomInfo.title
        ImageLoader.loadOriginal(context, roomInfo.avatar, binding.avatar)
    }

    companion object Factory {
        /**
         * Stores the room under the same key that roomInfo reads back.
         */
        fun newInstance(roomInfo: HomeRoomInfo) = RecommendRoomDialog().apply {
            arguments = Bundle().apply {
                putSerializable("roomInfo", roomInfo)
            }
        }
    }
}
