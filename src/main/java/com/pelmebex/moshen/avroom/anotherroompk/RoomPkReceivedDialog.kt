/*
 * Presents an incoming room PK invitation from the RoomPkBean passed in through create, showing
 * the inviting room's title, the PK duration and an optional description, and lets the user accept
 * or reject while a countdown runs. Accept and reject both go through respondToPk, which stops the
 * countdown and sends the answer with the current room uid and the bean's roundId. The dialog then
 * closes whether the request succeeds or fails. If nobody answers, the countdown's completion
 * closes it and no request is sent.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.RoomPKModel
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RoomPkReceivedBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class RoomPkReceivedDialog : BaseDialog<RoomPkReceivedBinding>() {

    /**
     * Read lazily from the arguments bundle that create fills. A dialog built without create has
     * no arguments, and requireArguments throws.
     */
    private val pkBean: RoomPkBean by lazy { requireArguments().getSerializable("RoomPkBean") as RoomPkBean }

    private var disposableCountdown: Disposable? = null

    @SuppressLint("CheckResult")
    override fun init() {
        binding.tvRoomTitle.text = pkBean.inviteRoomTitle.subAndReplaceDot(7)
        binding.tvPkDuration.text = "${pkBean.pkDuration}分钟"
        val pkDesc = pkBean.pkDesc
        // The description views are made visible here and nowhere hidden, so an empty description
        // leaves them as the layout defines them.
        if (!pkDesc.isNullOrEmpty()) {
            binding.tvDescTitle.isVisible = true
            binding.tvDesc.isVisible = true
            binding.tvDesc.text = pkDesc
        }
        // 10-second countdown; the dialog closes itself when it runs out
        disposableCountdown = Observable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dismissDialog() }
            .subscribe { updateCountdown(it) }
        binding.tvAccept.setOnClickListener(this::onAcceptClick)
        binding.tvReject.setOnClickListener(this::onRejectClick)
    }

    private fun updateCountdown(time: Long) {
        // intervalRange emits 0 through 9, so the label reads 10, 9 and so on down to 1.
        binding.tvCountdown.text = "${10 - time}"
    }

    private fun onAcceptClick(view: View) {
        respondToPk(true)
    }

    private fun onRejectClick(view: View) {
        respondToPk(false)
    }

    @SuppressLint("CheckResult")
    private fun respondToPk(action: Boolean) {
        // Disposing first keeps the countdown's doOnComplete from closing the dialog while the
        // answer is still in flight.
        disposableCountdown?.dispose()
        RoomPKModel.acceptRoomPK(
            action,
            AvRoomDataManager.get().getRoomUid(),
            pkBean.roundId
        )
            .compose(bindToLifecycle())
            .subscribe({ onPkResponded(it) }, { onPkError(it) })
    }

    private fun onPkResponded(it: String) {
        dismissAllowingStateLoss()
    }

    private fun onPkError(it: Throwable) {
        it.message.toast()
        dismissAllowingStateLoss()
    }

    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun create(pkBean: RoomPkBean): RoomPkReceivedDialog {
            val bundle = Bundle()
            bundle.putSerializable("RoomPkBean", pkBean)
            val dialog = RoomPkReceivedDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

}
