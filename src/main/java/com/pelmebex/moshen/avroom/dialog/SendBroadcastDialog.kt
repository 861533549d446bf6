/*
 * init wires the recommendation list and the buttons, then loads the room-broadcast config.
 * showConfig stores that config and shows the remaining count, the word range and the
 * recommendations. send trims the text, checks its length against the stored config and posts it
 * with the current room's id, closing the dialog on success. Errors from either call are shown as
 * toasts.
 */
package com.pelmebex.moshen.avroom.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.bean.BroadcastInfo
import com.pelmebex.core.room.model.AvRoomModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.avroom.adapter.SendBroadcastAdapter
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogSendBroadcastBinding

/**
 * Sends a broadcast from the current room: the user writes a message or picks a recommended one.
 * The server's config gives the word limits, the recommendations and the sends left.
 */
class SendBroadcastDialog : BaseDialog<DialogSendBroadcastBinding>() {

    companion object {
        /** Broadcast config type of a room broadcast. */
        private const val ROOM_BROADCAST = 1

        fun getInstance() = SendBroadcastDialog()
    }

    private val recommendAdapter = SendBroadcastAdapter()
    private var config: BroadcastInfo? = null

    override fun init() {
        binding.recommendList.layoutManager = LinearLayoutManager(requireContext())
        binding.recommendList.adapter = recommendAdapter
        // Tapping a recommendation copies it into the input, replacing whatever was typed.
        recommendAdapter.setOnItemClickListener { _, _, position ->
            binding.editContent.setText(recommendAdapter.data[position])
        }
        binding.closeIcon.setOnClickListener { dismissAllowingStateLoss() }
        binding.sendText.setOnClickListener { send() }
        AvRoomModel.get().getBroadcastConfig(ROOM_BROADCAST)
            .subscribe({ showConfig(it) }, { it.message.toast() })
    }

    private fun showConfig(info: BroadcastInfo) {
        // The config call may answer after the dialog's view is gone. Then the result is dropped
        // and config stays null.
        if (view == null) return
        config = info
        binding.availableCountNum.text = info.availableTimes.toString()
        binding.contentNumLimit.text = "${info.minWords}-${info.maxWords}"
        recommendAdapter.setNewData(info.recommends ?: emptyList())
    }

    private fun send() {
        val text = binding.editContent.text.toString().trim()
        val info = config
        // The length check runs only once the config has arrived; before that, any text, even
        // empty, goes straight to the send call. With minWords 5 and maxWords 30, a 3-character
        // message is refused with a toast.
        if (info != null && (text.length < info.minWords || text.length > info.maxWords)) {
            "广播内容需${info.minWords}-${info.maxWords}个字".toast()
            return
        }
        // With no current room, nothing is sent and the dialog stays open.
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
        AvRoomModel.get().sendRoomBroadcast(text, roomInfo.roomId)
            .subscribe({
                "发送成功".toast()
                dismissAllowingStateLoss()
            }, { it.message.toast() })
    }

}
