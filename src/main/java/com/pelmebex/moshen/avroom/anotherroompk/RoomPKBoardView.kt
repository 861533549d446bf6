/*
 * Draws a draggable scoreboard for a PK between two rooms and keeps it in step with
 * AvRoomDataManager's PK LiveData. From construction until the view is detached, every emitted
 * RoomPkBean goes to updateBoard. updateBoard fills the left side from the c-prefixed fields and
 * the right side from the a-prefixed ones, stores the bean for the click handlers, and restarts a
 * one-second countdown timer. Detaching removes the observer and disposes the timer, which are the
 * only two things that stop updates. A details button switches between a tall layout showing the
 * rank lists and a short one.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.ShowGiftDialogEvent
import com.pelmebex.core.room.anotherroompk.ShowUserInfoDialogEvent
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.binding.RoomPkBoardBinding
import com.pelmebex.moshen.common.widget.DragLayout
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.event.EventBus
import com.pelmebex.xchat_android_library.utils.FastClickUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class RoomPKBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DragLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so the root gets its size only from the fixed 339×233 dp params
     * given to addView below.
     */
    private val binding = RoomPkBoardBinding.inflate(LayoutInflater.from(context))

    /**
     * Held in a field so that onDetachedFromWindow can remove exactly the instance registered in
     * init.
     */
    private val roomPkObserver = Observer<RoomPkBean> {
        updateBoard(it)
    }

    private var disposable: Disposable? = null
    /**
     * Last bean passed to updateBoard. It stays null until the first emission, and until then the
     * avatar and go-to-room clicks do nothing.
     */
    private var roomPkBean: RoomPkBean? = null

    private var helpPopupWindow: PopupWindow? = null

    init {
        addView(
            binding.root,
            RelativeLayout.LayoutParams(ScreenUtil.dip2px(339f), ScreenUtil.dip2px(233f))
        )

        binding.viewRankListCharmLeft.setCharmType()
        binding.viewRankListCharmRight.setCharmType()

        AvRoomDataManager.get().roomPkLiveData.observeForever(roomPkObserver)

        binding.ivDetails.setOnClickListener {
            // A second tap within 1000 ms is ignored, so the rotation animation and the size swap
            // stay paired.
            if (FastClickUtils.isFastClick(1000)) return@setOnClickListener
            with(binding) {
                val wasVisible = groupRank.isVisible
                groupRank.isVisible = !wasVisible
                if (groupRank.isVisible) {
                    clRoot.setBackgroundResource(R.drawable.bg_room_pk_board)
                    // The cast requires clRoot's parent to be a FrameLayout. Showing the rank
                    // group restores the full 233 dp height, hiding it shrinks the board to 137
                    // dp, and the width stays at 339 dp in both cases.
                    clRoot.layoutParams = (clRoot.layoutParams as FrameLayout.LayoutParams).apply {
                        width = ScreenUtil.dip2px(339f)
                        height = ScreenUtil.dip2px(233f)
                    }
                } else {
                    clRoot.setBackgroundResource(R.drawable.bg_room_pk_board_small)
                    clRoot.layoutParams = (clRoot.layoutParams as FrameLayout.LayoutParams).apply {
                        width = ScreenUtil.dip2px(339f)
                        height = ScreenUtil.dip2px(137f)
                    }

                }
                // Rotates by a relative 180 degrees on each toggle, so the arrow alternates
                // between two orientations.
                ivDetails.animate().rotationBy(180f).start()
            }
        }

        binding.ivHelp.setOnClickListener {
            showHelpPopup()
        }

        binding.ivAvatarLeft.setOnClickListener {
            // Both avatar clicks post the uid as a string, the left one with cUid and the right
            // one with aUid, so other screens can open a user info dialog.
            roomPkBean?.let { pkBean ->
                EventBus.get().post(ShowUserInfoDialogEvent(pkBean.cUid.toString()))
            }
        }
        binding.ivAvatarRight.setOnClickListener {
            roomPkBean?.let { pkBean ->
                EventBus.get().post(ShowUserInfoDialogEvent(pkBean.aUid.toString()))
            }
        }

        binding.tvGoAnotherRoom.setOnClickListener {
            roomPkBean?.let {
                AVRoomActivity.startRoom(context, it.aUid)
            }
        }

        binding.tvSendGift.setOnClickListener {
            EventBus.get().post(ShowGiftDialogEvent())
        }
    }

    private fun showHelpPopup() {
        // The popup is built once on first use and reused on later taps.
        var hPopup = helpPopupWindow
        if (hPopup == null) {
            val pinnedView =
                LayoutInflater.from(context).inflate(R.layout.layout_room_pk_help_view, null)
            hPopup = PopupWindow(
                pinnedView,
                ScreenUtil.dip2px(244f),
                ScreenUtil.dip2px(177f)
            )
            // A transparent background drawable, together with outside touch and focus enabled,
            // lets a touch outside the popup dismiss it.
            hPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            hPopup.isOutsideTouchable = true
            hPopup.isFocusable = true
            helpPopupWindow = hPopup
        }
        // An exception while showing the popup is printed rather than propagated.
        try {
            helpPopupWindow?.showAsDropDown(binding.viewHelpAnchor, 0, 0, Gravity.BOTTOM or Gravity.START)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateBoard(pkBean: RoomPkBean?) {
        roomPkBean = pkBean

        // Titles are cut to 7 characters by subAndReplaceDot.
        binding.tvRoomNameLeft.text = pkBean?.cTitle.subAndReplaceDot(7)
        ImageLoader.loadWithPlaceholder(context, pkBean?.cAvatar, binding.ivAvatarLeft, R.drawable.default_avatar)
        binding.viewRankListCharmLeft.setData(pkBean?.crRank)
        binding.viewRankListContributeLeft.setData(pkBean?.csRank)

        binding.tvRoomNameRight.text = pkBean?.aTitle.subAndReplaceDot(7)
        ImageLoader.loadWithPlaceholder(context, pkBean?.aAvatar, binding.ivAvatarRight, R.drawable.default_avatar)
        binding.viewRankListCharmRight.setData(pkBean?.arRank)
        binding.viewRankListContributeRight.setData(pkBean?.asRank)

        // A missing bean or percent falls back to 0.5, an even split. For example, cPercent 0.73
        // sets progress to 73 and the hot-spot bias to 0.73, placing the animation at 73% of the
        // bar.
        binding.pbScore.progress = ((pkBean?.cPercent ?: 0.5f) * 100).toInt()

        binding.svgaHot.layoutParams =
            (binding.svgaHot.layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalBias = pkBean?.cPercent ?: 0.5f
            }

        binding.tvScoreLeft.text = (pkBean?.cAmount ?: 0L).toString()
        binding.tvScoreRight.text = (pkBean?.aAmount ?: 0L).toString()

        // The previous timer is disposed first, so only one countdown runs however often the
        // LiveData emits.
        disposable?.dispose()
        // interval emits its first tick after one second, so tvTime keeps its old text until then.
        disposable = io.reactivex.Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                var time = "00:00"
                pkBean?.let {
                    // Milliseconds left become whole seconds: endTime 95,000 ms ahead of now gives
                    // 95 and yellow text, 25 gives pink text, and 0 or less hides the time and
                    // shows the end hint.
                    val countdown =
                        ((it.endTime - CurrentTimeUtils.getCurrentTime()).toInt()) / 1_000
                    binding.tvTime.apply {
                        setTextColor((if (countdown <= 30) "#ff87a1" else "#fff600").toColorInt())
                        isVisible = countdown > 0
                    }
                    binding.tvEndHint.isVisible = countdown <= 0
                    // When the bean is null, or secToTime returns null, the text falls back to
                    // "00:00", and a null bean leaves the visibility of the time and hint
                    // unchanged.
                    time = TimeUtil.secToTime(countdown) ?: time
                }
                binding.tvTime.text = time
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        AvRoomDataManager.get().roomPkLiveData.removeObserver(roomPkObserver)

        disposable?.dispose()
    }
}
