/*
 * Shows a looping SVGA animation while it fetches the next single room, then switches the activity
 * to that room. `requestNextRoom` starts the animation and a throttled fetch, and
 * `switchPendingRoom` asks for a switch. Whichever of the fetch result and the switch request
 * comes second triggers `switchToRoom`: the two share `pendingRoomInfo` and `pendingSwitch` to
 * meet. After a switch or a failed fetch, `resetTimer` clears that state and stops the animation
 * 10 seconds later.
 */
package com.pelmebex.moshen.avroom.fragment

import android.annotation.SuppressLint
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.bean.RoomInfo
import com.pelmebex.core.room.event.SwitchRoomEvent
import com.pelmebex.core.room.model.AvRoomModel
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.StringUtils
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FakeSingleRoomBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class AutoSwitchRoomFragment : BaseViewBindingFragment<FakeSingleRoomBinding>() {

    /**
     * Minimum gap in milliseconds between two fetches, measured against `CurrentTimeUtils` time;
     * 60000 ms means a call 30 s after the last fetch is skipped.
     */
    private val requestIntervalMs = 60 * 1000
    private var pendingSwitch = false
    private var pendingRoomInfo: RoomInfo? = null
    private var lastRequestTime = 0L
    private var timeoutDisposable: Disposable? = null
    private var requestDisposable: Disposable? = null
    private var requesting = false
    private val extras = arrayOf("")
    /**
     * Set as soon as decoding is started, not when it completes, so repeated calls during decoding
     * do not decode the asset again.
     */
    private var svgaLoaded = false
    override fun init() {

    }

    @SuppressLint("CheckResult")
    fun requestNextRoom() {
        // The first call decodes the asset, which starts playing in `SvgaLoadCallback`; later
        // calls only restart the animation if it was stopped, for example by `onTimeoutTick`.
        if (!svgaLoaded) {
            loadSvga(binding.svgaImageView, "svga/single_back.svga")
            svgaLoaded = true
        } else if (!binding.svgaImageView.isAnimating()) {
            binding.svgaImageView.startAnimation()
        }
        // A fetch is skipped while one is in flight or within `requestIntervalMs` of the last one;
        // `resetTimer` and `onDestroyView` zero `lastRequestTime` so the next call fetches at
        // once.
        if (!requesting && CurrentTimeUtils.getCurrentTime() - lastRequestTime >= requestIntervalMs) {
            pendingRoomInfo = null
            lastRequestTime = CurrentTimeUtils.getCurrentTime()
            requesting = true
            requestDisposable = AvRoomModel.get().getNextSingleRoomInfo()
                .subscribe(::onNextRoomInfoReceived, ::onNextRoomError)
        }
    }

    private fun onNextRoomInfoReceived(roomInfo: RoomInfo) {
        requesting = false
        // If `switchPendingRoom` was already called, switch straight away; otherwise cache the
        // room and preload its background so a later switch is immediate.
        if (pendingSwitch) {
            switchToRoom(roomInfo)
        } else {
            pendingRoomInfo = roomInfo
            if (!StringUtils.isBlank(roomInfo.backPic)) {
                AVRoomActivity.loadRoomBackground(mContext, roomInfo, binding.svgaImageView, extras)
            }
        }
    }

    private fun onNextRoomError(throwable: Throwable) {
        toast("已经到底啦~自动为您返回当前房间")
        // Clearing the state here lets the next `requestNextRoom` fetch again without waiting out
        // the interval.
        resetTimer()
        (activity as AVRoomActivity).switchPage(1)
    }

    private fun resetTimer() {
        pendingRoomInfo = null
        lastRequestTime = 0
        pendingSwitch = false
        requesting = false
        // Disposing the previous timer keeps only one pending stop, so a second reset restarts the
        // 10 s wait.
        timeoutDisposable?.dispose()
        timeoutDisposable = Single.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTimeoutTick, ::logError)
    }

    private fun onTimeoutTick(aLong: Long) {
        binding.svgaImageView.stopAnimation()
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    private fun loadSvga(view: SVGAImageView, url: String) {
        val parser = SVGAParser.shareParser()
        parser.decodeFromAssets(url, SvgaLoadCallback(view), null)
    }

    /**
     * 准备切换下一个房间，在下一个房间获取成功后自动切换
     */
    fun switchPendingRoom() {
        // Switches now if a room is cached; otherwise `onNextRoomInfoReceived` performs the switch
        // when the result arrives.
        pendingRoomInfo?.let(::switchToRoom) ?: run {
            pendingSwitch = true
        }
    }

    private fun switchToRoom(roomInfo: RoomInfo) {
        // The event carries the room being left and is posted before the new room is started.
        EventBus.getDefault().post(SwitchRoomEvent(AvRoomDataManager.get().mCurrentRoomInfo))
        AVRoomActivity.startRoomWithInfo(mContext, roomInfo)
        resetTimer()
    }

    override fun onDestroyView() {
        // Resetting these flags makes a recreated view decode the asset again and allows an
        // immediate fetch.
        svgaLoaded = false
        timeoutDisposable?.dispose()
        requestDisposable?.dispose()
        requesting = false
        lastRequestTime = 0
        binding.svgaImageView.clear()
        super.onDestroyView()
    }

    private class SvgaLoadCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {

        override fun onComplete(videoItem: SVGAVideoEntity) {
            val drawable = SVGADrawable(videoItem)
            view.setImageDrawable(drawable)
            view.startAnimation()
        }

        override fun onError() {
        }
    }
}
