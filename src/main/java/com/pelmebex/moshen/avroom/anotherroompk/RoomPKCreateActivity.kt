/*
 * Runs the bottom-anchored screen that sets up a PK invitation: pick an opponent room, choose a
 * duration, add an optional message, then submit. The picked room arrives in onActivityResult, and
 * the duration comes from one of three radio buttons or from free text. selectedRoom and
 * pkDuration are the shared state, and every change to either calls updateSubmitButton. Submitting
 * checks that the duration is 5 to 180 and then calls either SingleRoomPKModel or RoomPKModel,
 * chosen by the "single" intent extra.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.RoomPKModel
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toIntOrDef
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.avroom.singleroompk.SingleRoomPKSearchActivity
import com.pelmebex.moshen.binding.RoomPkCreateBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher

/**
 * description: 房间pk 邀请房间, 创建pk的activity
 */
class RoomPKCreateActivity : BaseViewBindingActivity<RoomPkCreateBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, RoomPKCreateActivity::class.java))
        }
    }

    private var selectedRoom: SimpleRoomInfo? = null
    /** Opened by SingleRoomPKCreateActivity.start: a single-room PK, with its own search and invitation. */
    private val single by lazy { intent.getBooleanExtra("single", false) }
    /**
     * Starts at 10, matching the first radio option, so only a selected room is needed to enable
     * submit.
     */
    private var pkDuration: Int = 10

    @SuppressLint("CheckResult")
    override fun init() {
        // Full width with content height, pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        binding.ivClose.setOnClickListener {
            RoomPkCloseDialog.create().show(this)
        }

        binding.ivAddPkRoom.setOnClickListener {
            // The "single" extra decides which search screen opens, and only RoomPKSearchActivity
            // is started for a result.
            if (single) SingleRoomPKSearchActivity.start(this) else RoomPKSearchActivity.startForResult(this)
        }

        binding.ivDeletePkRoom.setOnClickListener {
            (binding.ivAddPkRoom.parent as View).isVisible = true
            binding.llPkRoom.isVisible = false
            selectedRoom = null
            updateSubmitButton()
        }

        binding.rbDuration10.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                pkDuration = 10
                // Clearing the text fires afterTextChanged with an empty string, which returns
                // early, so the radio's value is kept.
                binding.etDuration.setText("")
                updateSubmitButton()
            }
        }
        binding.rbDuration20.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                pkDuration = 20
                binding.etDuration.setText("")
                updateSubmitButton()
            }
        }
        binding.rbDuration30.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                pkDuration = 30
                binding.etDuration.setText("")
                updateSubmitButton()
            }
        }

        binding.etDuration.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val targetString = s?.toString()
                // The early return keeps the previous duration when the field is emptied, either
                // by a radio button or by the user.
                if (targetString.isNullOrEmpty()) return
                // Text that does not parse gives 0, which keeps the radio selection and disables
                // submit. For example, "45" sets 45, clears the radios and enables submit once a
                // room is picked.
                pkDuration = targetString.toIntOrDef(0)
                if (pkDuration != 0) {
                    binding.rgDuration.clearCheck()
                }
                updateSubmitButton()
            }
        })

        binding.tvSubmit.setOnClickListener {
            // The enable check only rejects 0, so values such as 3 or 200 can reach this point and
            // are stopped here with a toast.
            if (pkDuration !in 5..180) {
                toast("PK时长在5-180分钟内,请重新输入!")
                return@setOnClickListener
            }

            // Nothing happens without a selected room. Both model functions take the same
            // arguments in order: target room uid, duration, current room uid, current user uid
            // and message.
            selectedRoom?.let {
                (if (single) SingleRoomPKModel::initiateRoomPK else RoomPKModel::initiateRoomPK)(
                    it.roomUid,
                    pkDuration,
                    AvRoomDataManager.get().getRoomUid(),
                    AuthModel.get().getCurrentUid(), binding.etMessage.text?.toString()
                )
                    .compose(bindToLifecycle())
                    .subscribe({
                        toast("发起邀请成功!")
                        finish()
                    }, {
                        dialogManager.showOkDialog(it.message, null)
                    })


            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with request code 65450 is handled, and a missing or
        // non-SimpleRoomInfo extra is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 65450) {
            val targetRoom = data?.getSerializableExtra("SimpleRoomInfo") as? SimpleRoomInfo
            if (targetRoom != null) {
                selectedRoom = targetRoom
                (binding.ivAddPkRoom.parent as View).isVisible = false
                binding.llPkRoom.isVisible = true
                ImageLoader.loadOriginal(this, targetRoom.avatar, binding.ivPkRoomAvatar)
                binding.tvPkRoomTitle.text = targetRoom.title.subAndReplaceDot(7)
                binding.tvPkRoomId.text = "ID:${targetRoom.erbanNo}"
                updateSubmitButton()
            }
        }
    }

    /**
     * 刷新"提交"按钮状态
     * @return true 代表按钮处于可用状态,false代表不可用
     */
    private fun updateSubmitButton(): Boolean {
        // Requires only a selected room and a non-zero duration, and the 5 to 180 range is checked
        // at submit. The return value tells the caller whether the button ended up enabled.
        val enabled = (selectedRoom != null && pkDuration != 0)
        binding.tvSubmit.isEnabled = enabled

        return enabled
    }

}
