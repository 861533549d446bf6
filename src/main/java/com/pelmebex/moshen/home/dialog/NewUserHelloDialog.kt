/*
 * Shows a greeting from a new user with avatar, nickname, gender icon and message, plus an
 * optional voice clip and a button to enter that user's room. The `playing` flag is shared by the
 * start and pause paths so that each runs only once per state change; player errors, completion, a
 * second tap and onDestroyView all route through the pause path, which releases the shared player.
 * Statistics events are logged on show, on voice tap and on the room button.
 */
package com.pelmebex.moshen.home.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.pelmebex.core.channel_page.bean.NewUserHelloInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.core.user.bean.UserInfoSkillEntity
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.audio.player.AudioPlayer2
import com.pelmebex.moshen.audio.player.PlayerCallback
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogNewUserHelloBinding
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.xchat_android_library.utils.ToastUtils

/**
 * 描述:新用户打招呼
 */
class NewUserHelloDialog : BaseDialog<DialogNewUserHelloBinding>() {

    override var width = ViewGroup.LayoutParams.MATCH_PARENT
    override var dimAmount = 0.3f

    /**
     * Read lazily from the Serializable argument written by the factory under the same key.
     */
    private val newUserHelloInfo by lazy {
        requireArguments().getSerializable("newUserHelloInfo") as NewUserHelloInfo
    }

    /**
     * True between a start and the matching pause; the guards in both methods rely on it to avoid
     * a double play or a double release.
     */
    private var playing = false

    private fun onPlaybackStarted(voice: String) {
        if (playing) return
        playing = true
        binding.audioControl.setImageResource(R.drawable.ic_skill_play)
        // The player is a shared singleton, so pausing releases it instead of keeping a per-dialog
        // instance.
        AudioPlayer2.getInstance().play(voice, object : PlayerCallback {
            override fun onStart() {
            }

            override fun onPrepared() {
            }

            override fun onPlaying(position: Long) {
            }

            // Error and completion both reset the flag and icon through the pause path, so the
            // next tap starts playback again.
            override fun onError(error: String) {
                ToastUtils.show("播放出错，请重试")
                onPlaybackPaused()
            }

            override fun onCompletion() {
                onPlaybackPaused()
            }
        })

        StatisticManager.Instance().onEvent("sayhi_pop_voice_click", "打招呼弹窗播放声音秀点击")
    }

    private fun onPlaybackPaused() {
        if (!playing) return
        playing = false
        binding.audioControl.setImageResource(R.drawable.ic_skill_pause)
        AudioPlayer2.getInstance().release()
    }

    /**
     * Stops and releases the player before the view goes away, so audio does not keep playing
     * after the dialog closes.
     */
    override fun onDestroyView() {
        onPlaybackPaused()
        super.onDestroyView()
    }

    /**
     * Acts as a toggle: a tap while idle starts the clip, a tap while playing stops it.
     */
    private fun playFromVoiceList(voiceList: List<String>?) {
        if (voiceList.isNullOrEmpty()) return
        // Takes the last entry containing "http"; for [local path, remote A, remote B] it plays
        // remote B, and a list with no such entry does nothing.
        val voice = voiceList.lastOrNull { it.contains("http") }
        if (voice == null || TextUtils.isEmpty(voice)) return
        if (!playing) {
            onPlaybackStarted(voice)
        } else {
            onPlaybackPaused()
        }
    }

    /**
     * A null voice card hides the whole audio row, so no click listener is attached.
     */
    private fun bindVoiceCard(voiceCard: UserInfoSkillEntity?) {
        if (voiceCard == null) {
            binding.llAudio.visibility = View.GONE
            return
        }

        binding.llAudio.visibility = View.VISIBLE
        binding.llAudio.setOnClickListener {
            playFromVoiceList(voiceCard.propVals)
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun init() {
        binding.avatar.loadUrl(newUserHelloInfo.sayHelloUserAvatar, 19f)
        binding.tvNick.text = newUserHelloInfo.sayHelloUserNickname.subAndReplaceDot(8)
        binding.tvContent.text = newUserHelloInfo.sayHelloMsg
        // Any gender value other than the male constant gets the female icon, including unset
        // values.
        binding.tvNick.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (newUserHelloInfo.gender == UserInfo.GENDER_MALE) R.drawable.ic_gender_male else R.drawable.ic_gender_female,
            0
        )

        binding.goRoom.setOnClickListener {
            // The greeting user's uid is passed as a string; the statistics event below reports it
            // under the room_uid key.
            AVRoomActivity.startRoomWithSource(requireContext(), newUserHelloInfo.roomUid, 10, newUserHelloInfo.sayHelloUserNickname, newUserHelloInfo.sayHelloUserUid.toString())
            StatisticManager.Instance().onEvent("sayhi_pop_find_click", "打招呼弹窗去找TA点击", mapOf("room_uid" to newUserHelloInfo.sayHelloUserUid.toString()))
            dismissAllowingStateLoss()
        }

        bindVoiceCard(newUserHelloInfo.voiceCard)

        // The show event is logged once per init, keyed by the greeting user's number.
        StatisticManager.Instance().onEvent("sayhi_pop_show", "打招呼弹窗曝光", mapOf("user_id" to newUserHelloInfo.sayHelloUserErbanNo.toString()))
    }

    companion object Factory {
        fun newInstance(newUserHelloInfo: NewUserHelloInfo) =
            NewUserHelloDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("newUserHelloInfo", newUserHelloInfo)
                }
            }
    }
}
