/*
 * Bottom-anchored dialog with three single-room PK actions: rules opens SingleRoomPkRuleDialog,
 * create starts SingleRoomPKCreateActivity and closes, and match asks SingleRoomPKModel to start
 * matching. A successful match returns a string that is parsed to a Long, posted on the default
 * EventBus as ShowPkMatchEvent and stored as pkMatchStartTime before the dialog closes. A failed
 * request only shows its message as a toast.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.view.Gravity
import android.view.View
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.ShowPkMatchEvent
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RoomSelectTypeBinding
import org.greenrobot.eventbus.EventBus

class SingleRoomPkMatchDialog : BaseDialog<RoomSelectTypeBinding>() {
    /**
     * -1 is the platform's MATCH_PARENT value.
     */
    override var width: Int = -1
    override var gravity = Gravity.BOTTOM

    override fun init() {
        binding.btnRule.setOnClickListener(::onRuleClick)
        binding.btnCreate.setOnClickListener(::onCreateClick)
        binding.btnMatch.setOnClickListener(::onMatchClick)
    }

    private fun onMatchClick(view: View) {
        SingleRoomPKModel.initSingleRoomPkMatch()
            .compose(bindToLifecycle())
            .subscribe(
                { onMatchSuccess(it.orEmpty()) },
                { showError(it) }
            )
    }

    private fun onMatchSuccess(s: String) {
        // The result must be a decimal number string, and a null result becomes empty and cannot
        // be parsed. The text is parsed once for the event and again for the start time.
        EventBus.getDefault().post(ShowPkMatchEvent(s.toLong()))
        AvRoomDataManager.get().pkMatchStartTime = s.toLong()
        dismissAllowingStateLoss()
    }

    private fun onCreateClick(view: View) {
        SingleRoomPKCreateActivity.start(requireContext())
        dismissAllowingStateLoss()
    }

    private fun onRuleClick(view: View) {
        SingleRoomPkRuleDialog
            .create()
            .show(requireContext())
    }

    private fun showError(e: Throwable) {
        e.message.toast()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SingleRoomPkMatchDialog {
            return SingleRoomPkMatchDialog()
        }
    }
}
