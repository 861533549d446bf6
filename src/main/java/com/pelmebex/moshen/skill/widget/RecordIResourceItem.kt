/*
 * Drives one audio-recording row of a skill card. It records through a TimerRecorderView capped at
 * 15 seconds, rejects takes under 3 seconds, and passes accepted files to the item's event
 * listener. It plays back the first selected property's value through the shared AudioPlayer2. The
 * layout state is an Int in binding.startTime. It starts at selectedIndex, becomes 5 when
 * recording starts, and returns to 0 or selectedIndex on restart, failure, short takes and cancel.
 * createView must run first, since it sets the context and binding that every other method and
 * both lazy dialogs use.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.pelmebex.core.utils.TextUtils
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.audio.player.AudioPlayer2
import com.pelmebex.moshen.audio.player.PlayerCallback
import com.pelmebex.moshen.binding.SkillAudioBinding
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class RecordIResourceItem(private val itemAttribute: ItemAttribute) : SkillItem, TimerRecorderView.RecordListener, View.OnClickListener {

    /**
     * Set only in createView; any listener or click call before that throws on uninitialised
     * access.
     */
    private lateinit var binding: SkillAudioBinding

    private lateinit var context: Context

    /**
     * Seconds recorded, computed in onProgress as the 15-second limit minus the reported progress.
     */
    private var recordDuration = 0

    // 10: playing, 11: stopped
    private var playState = 11

    /**
     * Built lazily on first show, so the message is fixed by selectedIndex at that moment; a later
     * change to selectedIndex does not update it.
     */
    private val restartTipDialog: OkCancelDialog by lazy {
        OkCancelDialog(context).apply {
            setMessage(if (itemAttribute.selectedIndex == 2) "您录制的声音正在审核中，确定要重新录制吗？" else "确定要重新录制吗？")
            setCancelText("否")
            setOkText("是")
            setBold(true)
            setTextSize(ScreenUtil.dip2px(16f))
            setListener(object : OkCancelDialog.OkCancelListener {
                override fun onCancel() {}

                override fun onOk() {
                    if (AudioPlayer2.getInstance().isPlaying) stopPlayback()
                    // Confirming stops any playback, then sets the layout state to 0.
                    binding.startTime = 0
                }

            })
        }
    }

    /**
     * The reset runs from onCancel, the button labelled 确定, while onOk, labelled 取消, does nothing.
     */
    private val deleteTipDialog: OkCancelDialog by lazy {
        OkCancelDialog(context).apply {
            setMessage("确定要删除该声音吗？")
            setCancelText("确定")
            setBold(true)
            setTextSize(ScreenUtil.dip2px(16f))
            setOkText("取消")
            setListener(object : OkCancelDialog.OkCancelListener {
                override fun onCancel() {
                    if (AudioPlayer2.getInstance().isPlaying) stopPlayback()
                    // Stopping playback first keeps the shared player from outliving the audio
                    // being reset.
                    itemAttribute.itemEventListener?.onReset()
                }

                override fun onOk() {}

            })
        }
    }

    private fun setupBinding() {
        binding.timerRecorder.recordListener = this
        // This limit is the base that onProgress subtracts from.
        binding.timerRecorder.recordDuration = 15
        binding.startTime = itemAttribute.selectedIndex
        itemAttribute.selectedValue?.let {
            binding.title = it
        }
        binding.startButton.text = if (itemAttribute.isSelf) "取消录制" else "取消重新录制"
        binding.clickListener = this
    }

    override fun getAttribute() = itemAttribute

    override fun onProgress(progress: Int) {
        // With a limit of 15 and progress 11, recordDuration becomes 4; onRecordSuccess reads this
        // value.
        recordDuration = binding.timerRecorder.recordDuration - progress
    }

    override fun createView(context: Context): View {
        this.context = context
        binding = SkillAudioBinding.inflate(LayoutInflater.from(context))
        setupBinding()
        return binding.root
    }

    override fun refresh() {}

    override fun isValid() = true

    override fun onRecordSuccess(file: File) {
        // A take of 2 seconds is rejected, and the state goes back to 0 without notifying the
        // listener; 3 seconds is accepted.
        if (recordDuration < 3) {
            "录制时间不能少于3s哦".toast()
            binding.startTime = 0
            return
        }
        itemAttribute.itemEventListener?.onFileSaved(file, recordDuration)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> binding.timerRecorder.stopRecording(true)
            R.id.btn_restart -> {
                // Dismissing first makes a second tap re-show the same dialog instance.
                if (restartTipDialog.isShowing) restartTipDialog.dismiss()
                restartTipDialog.show()
            }
            R.id.btn_delete -> {
                if (deleteTipDialog.isShowing) deleteTipDialog.dismiss()
                deleteTipDialog.show()
            }
            R.id.iv_play, R.id.tv_sound -> {
                if (playState == 11) {
                    // getOrNull yields null when no property is selected, and playRecord then
                    // returns without playing.
                    playRecord(itemAttribute.selectedProperties.getOrNull(0)?.propVal)
                } else stopPlayback()
            }
        }

    }

    private fun playRecord(filePath: String?) {
        // Returning while already at 10 prevents starting a second playback over the first.
        if (playState == 10 || TextUtils.isEmptyText(filePath)) return
        playState = 10
        // The layout reads the 10/11 play state through duration, so each state change is pushed
        // here.
        binding.duration = playState
        AudioPlayer2.getInstance().play(filePath, object : PlayerCallback {
            override fun onCompletion() {
                // Completion and error both return the state to 11 so the next tap plays again.
                playState = 11
                binding.duration = playState
            }

            override fun onError(error: String?) {
                "播放出错，请重试".toast()
                playState = 11
                binding.duration = playState
            }

            override fun onPlaying(position: Long) {}

            override fun onPrepared() {}

            override fun onStart() {}
        })
    }

    private fun stopPlayback() {
        // Returns early when already stopped, so release is only called after a playRecord
        // started.
        if (playState == 11) return
        AudioPlayer2.getInstance().release()
        playState = 11
        binding.duration = playState
    }

    override fun onRecordCancel() {
        // Cancelling restores the same state setupBinding applied initially.
        binding.startTime = itemAttribute.selectedIndex
    }

    override fun onRecordFail() {
        "录制失败，请重试".toast()
        showState(0)
    }

    override fun onRecordStart(file: File?, type: RecordType?) {
        binding.startTime = 5
    }

    /**
     * Lets outside code set the layout state directly, as onRecordFail does with 0.
     */
    fun showState(state: Int) {
        binding.startTime = state
    }

    companion object {
    }
}
