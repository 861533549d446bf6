/*
 * Confirmation dialog for choosing a guest by seat. Confirming posts a DatingSelectUserEvent with
 * the target uid, room and session to EventBus subscribers, then closes.
 */
package com.pelmebex.moshen.ui.widget

import com.pelmebex.core.room.event.DatingSelectUserEvent
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogDatingSelectBinding
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import org.greenrobot.eventbus.EventBus

class SelectUserConfirmDialog(private val position: Int, private val targetUid: Long,
                              private val roomId: Long, private val sessionId: Long): BaseDialog<DialogDatingSelectBinding>() {

    override fun init() {
        width = ScreenUtil.dip2px(200F)

        // The position is zero-based, so position 0 reads as guest 1.
        binding.tvOption2.text = "确认选择${position + 1}号嘉宾?"

        // The title acts as cancel and closes without posting any event.
        binding.tvTitle.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvOption1.setOnClickListener {
            // The event is posted before the dismiss.
            EventBus.getDefault().post(DatingSelectUserEvent(targetUid, roomId, sessionId))
            dismissAllowingStateLoss()
        }
    }
}
