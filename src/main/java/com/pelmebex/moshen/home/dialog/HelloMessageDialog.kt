/*
 * Shows a full-width, top-anchored, undimmed alert for received greeting messages. The greeting
 * data arrives as a Serializable argument set by the factory and is read lazily on first use in
 * init. Up to three avatar slots are filled from the sender avatar list, the text switches on the
 * list size, and the view button opens the room message screen before closing the dialog.
 */
package com.pelmebex.moshen.home.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pelmebex.core.channel_page.bean.HelloMessageInfo
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.HelloMessageBinding
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.moshen.room_chat.activity.RoomMsgActivity

/**
 * 描述:收到打招呼消息的提示弹窗
 */
class HelloMessageDialog : BaseDialog<HelloMessageBinding>() {

    override var dimAmount = 0f
    override var width = ViewGroup.LayoutParams.MATCH_PARENT
    override var height = ViewGroup.LayoutParams.WRAP_CONTENT
    override var gravity = Gravity.TOP

    /**
     * Lazy, so the arguments Bundle is read only after the factory has set it; a dialog created
     * without newInstance fails here.
     */
    private val helloMessageInfo by lazy {
        requireArguments().getSerializable("helloMessageInfo") as HelloMessageInfo
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        val avatarImageViewArray = arrayOf(
            binding.avatar0,
            binding.avatar1,
            binding.avatar2,
        )
        // Slots beyond the list length get null and are hidden; with two avatars, avatar2 is
        // hidden.
        for ((index, imageView) in avatarImageViewArray.withIndex()) {
            val avatar = helloMessageInfo.sayHelloUserAvatarList?.getOrNull(index)
            imageView.loadUrl(avatar)
            imageView.isVisible = !avatar.isNullOrEmpty()
        }

        // Only a list of exactly one gets the single-message text; a null or empty list falls
        // through to the multiple-messages text.
        binding.tvContent.text = if (helloMessageInfo.sayHelloUserAvatarList?.size == 1) {
            "Ta给你发送了一条消息~"
        } else {
            "Ta们向你发送了多条消息~"
        }
        binding.tvView.setOnClickListener {
            RoomMsgActivity.start(context)
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Stores the info under the same key that helloMessageInfo reads back.
     */
    companion object Factory {
        fun newInstance(helloMessageInfo: HelloMessageInfo) =
            HelloMessageDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("helloMessageInfo", helloMessageInfo)
                }
            }
    }
}
