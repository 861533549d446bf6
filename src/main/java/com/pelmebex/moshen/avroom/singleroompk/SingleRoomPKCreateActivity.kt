package com.pelmebex.moshen.avroom.singleroompk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toIntOrDef
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivitySingleRoomPkCreateBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher

/**
 * Bottom sheet that invites one picked room to a single-room PK: the room (from
 * SingleRoomPKSearchActivity), a duration (preset or typed, 5 to 180 minutes) and a description.
 */
class SingleRoomPKCreateActivity : BaseViewBindingActivity<ActivitySingleRoomPkCreateBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SingleRoomPKCreateActivity::class.java))
        }
    }

    private var selectedRoom: SimpleRoomInfo? = null
    private var pkDuration: Int = 10

    @SuppressLint("CheckResult")
    override fun init() {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        binding.ivAddPkRoom.setOnClickListener { SingleRoomPKSearchActivity.start(this) }
        binding.ivDelPkRoom.setOnClickListener {
            binding.ivAddPkRoom.isVisible = true
            binding.llPkRoom.isVisible = false
            selectedRoom = null
            updateSubmitButton()
        }
        binding.rgDuration.setOnCheckedChangeListener { _, checkedId ->
            val preset = when (checkedId) {
                binding.rbMin10.id -> 10
                binding.rbMin20.id -> 20
                binding.rbMin30.id -> 30
                else -> return@setOnCheckedChangeListener
            }
            pkDuration = preset
            binding.etPkTime.setText("")
            updateSubmitButton()
        }
        binding.etPkTime.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                if (text.isNullOrEmpty()) return
                pkDuration = text.toIntOrDef(0)
                if (pkDuration != 0) binding.rgDuration.clearCheck()
                updateSubmitButton()
            }
        })
        binding.tvOk.setOnClickListener {
            if (pkDuration !in 5..180) {
                toast("PK时长在5-180分钟内,请重新输入!")
                return@setOnClickListener
            }
            selectedRoom?.let {
                SingleRoomPKModel.initiateRoomPK(
                    it.roomUid, pkDuration, AvRoomDataManager.get().getRoomUid(),
                    AuthModel.get().getCurrentUid(), binding.etPkDesc.text?.toString()
                )
                    .compose(bindToLifecycle())
                    .subscribe({
                        toast("发起邀请成功!")
                        finish()
                    }, { e -> dialogManager.showOkDialog(e.message, null) })
            }
        }
        updateSubmitButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 0xffaa) {
            val room = data?.getSerializableExtra("SimpleRoomInfo") as? SimpleRoomInfo ?: return
            selectedRoom = room
            binding.ivAddPkRoom.isVisible = false
            binding.llPkRoom.isVisible = true
            ImageLoader.loadOriginal(this, room.avatar, binding.ivPkAvatar)
            binding.tvRoomTitle.text = room.title.subAndReplaceDot(7)
            binding.tvRoomId.text = "ID:${room.erbanNo}"
            updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        binding.tvOk.isEnabled = selectedRoom != null && pkDuration != 0
    }
}
