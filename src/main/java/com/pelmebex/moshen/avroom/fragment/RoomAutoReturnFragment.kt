/*
 * Shows a placeholder page that animates the background of the room at the head of a queue filled
 * by SwitchRoomEvent. It prefetches that room's info at most once per interval and enters the room
 * when enterPendingRoom is called. Shared flags decide whether loaded info is cached or used at
 * once. An empty queue or a failed request sends the activity back to page 1. The EventBus
 * subscription opened in init is closed in onDestroyView.
 */
package com.pelmebex.moshen.avroom.fragment

import android.annotation.SuppressLint
import com.pelmebex.core.room.bean.RoomInfo
import com.pelmebex.core.room.event.SwitchRoomEvent
import com.pelmebex.core.room.model.AvRoomModel
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.StringUtils
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FakeSingleRoomBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomAutoReturnFragment : BaseViewBindingFragment<FakeSingleRoomBinding>() {
    private var currentRoom: RoomInfo? = null
    private var waitingForRoom = false
    private var lastRequestTime: Long = 0
    private var requesting = false
    private var mInited = false
    private var timeoutDisposable: Disposable? = null
    private var roomInfoDisposable: Disposable? = null
    /**
     * The interval is in milliseconds, so 60,000 ms is one minute between requests.
     */
    private val Interval = 60 * 1000
    private val backPicArgs = arrayOf("")
    /**
     * Index 0 is the room most recently pushed by onSwitchRoomEvent.
     */
    private val roomQueue = ArrayList<RoomInfo>()
    override fun init() {
        EventBus.getDefault().register(this)
    }

    @SuppressLint("CheckResult")
    fun advanceRoomQueue() {
        if (roomQueue.isEmpty()) {
            (activity as AVRoomActivity).switchPage(1)
            return
        }
        // The first call loads the head room's background, and later calls only restart a stopped
        // animation.
        if (!mInited) {
            AVRoomActivity.loadRoomBackground(mContext, roomQueue[0], binding.svgaImageView, backPicArgs)
            mInited = true
        } else if (!binding.svgaImageView.isAnimating()) {
            binding.svgaImageView.startAnimation()
        }
        // Example: with the last request at 100,000 ms and the time now 130,000, the difference is
        // 30,000, which is below 60,000, so no request is made. The requesting flag is cleared
        // only by resetAndScheduleTimeout, so it also blocks new requests after a success.
        if (!requesting && CurrentTimeUtils.getCurrentTime() - lastRequestTime >= Interval) {
            // Stale info is dropped, so enterPendingRoom waits for this response.
            currentRoom = null
            lastRequestTime = CurrentTimeUtils.getCurrentTime()
            requesting = true
            roomInfoDisposable = AvRoomModel.get().requestRoomInfo(roomQueue[0].uid.toString())
                .subscribe({ info -> onRoomInfoLoaded(info) }, { e -> onSwitchFailed(e) })
        }
    }

    private fun onRoomInfoLoaded(roomInfo: RoomInfo) {
        // If enterPendingRoom already asked, the room is entered at once. Otherwise the info is
        // cached and, when it has a background picture, shown.
        if (waitingForRoom) {
            enterRoom(roomInfo)
        } else {
            currentRoom = roomInfo
            if (!StringUtils.isBlank(roomInfo.backPic)) {
                AVRoomActivity.loadRoomBackground(mContext, roomInfo, binding.svgaImageView, backPicArgs)
            }
        }
    }

    private fun onSwitchFailed(e: Throwable) {
        toast("已经到顶啦~自动为您返回当前房间")
        resetAndScheduleTimeout()
        val activity = activity as AVRoomActivity
        activity.switchPage(1)
    }

    private fun resetAndScheduleTimeout() {
        // This returns to the starting state, so the next advanceRoomQueue reloads the background
        // and may request again immediately.
        mInited = false
        currentRoom = null
        lastRequestTime = 0
        waitingForRoom = false
        requesting = false
        // Any earlier timer is disposed, so only one 10-second timeout is pending at a time.
        timeoutDisposable?.dispose()
        timeoutDisposable =
            Single.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ l -> onTimeoutTick(l) }, { e -> printError(e) })
    }

    private fun onTimeoutTick(l: Long) {
        // Once the timeout fires, the placeholder animation stops.
        binding.svgaImageView.stopAnimation()
    }

    private fun enterRoom(info: RoomInfo) {
        // The queued room matching the one just loaded is dropped before entering.
        val index = roomQueue.indexOfFirst { it.uid == info.uid }
        if (index >= 0) roomQueue.removeAt(index)
        AVRoomActivity.startRoomWithInfo(mContext, info)
        // State is reset after the room is started.
        resetAndScheduleTimeout()
    }

    fun enterPendingRoom() {
        val room = currentRoom
        if (room == null) {
            // No info has arrived yet, so onRoomInfoLoaded enters the room when the info lands.
            waitingForRoom = true
        } else {
            enterRoom(room)
        }
    }

    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        mInited = false
        timeoutDisposable?.dispose()
        roomInfoDisposable?.dispose()
        requesting = false
        lastRequestTime = 0
        binding.svgaImageView.clear()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchRoomEvent(event: SwitchRoomEvent) {
        // The room is inserted at the front so the latest switch becomes the head that
        // advanceRoomQueue uses.
        roomQueue.add(0, event.roomInfo)
    }
}
