/*
 * Shows an incoming single-room PK invitation from the RoomPkBean that newInstance puts in the
 * arguments. init fills in the inviting room's title, the duration and any description, then runs
 * a countdown and wires up the accept and refuse buttons. Either button sends the answer through
 * SingleRoomPKModel.acceptRoomPK with the current room uid and the invite's roundId. The dialog
 * closes when the answer succeeds, when it fails (after a toast) or when the countdown ends.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.pelmebex.core.im.custom.bean.RoomPkBean
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.SingleRoomPkReceivedBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SingleRoomPkReceivedDialog : BaseDialog<SingleRoomPkReceivedBinding>() {

    private var disposable: Disposable? = null

    private val pkBean by lazy {
        // Read on first use. requireArguments throws if the dialog was not built by newInstance,
        // and the cast fails if the bundle holds another type.
        requireArguments().getSerializable(PK_BEAN) as RoomPkBean
    }

    @SuppressLint("CheckResult")
    private fun respondToPk(accept: Boolean) {
        // Stops the countdown first, so its completion cannot close the dialog while the answer is
        // still being sent.
        disposable?.dispose()
        SingleRoomPKModel.acceptRoomPK(accept, AvRoomDataManager.get().roomUid, pkBean.roundId)
            .compose(bindToLifecycle())
            .subscribe(
                { dismissAllowingStateLoss() },
                { onRespondError(it) }
            )
    }

    private fun onRespondError(e: Throwable) {
        e.message.toast()
        dismissAllowingStateLoss()
    }

    @SuppressLint("CheckResult")
    override fun init() {
        binding.tvRoomTitle.text = pkBean.inviteRoomTitle.subAndReplaceDot(7)
        binding.tvDuration.text = "${pkBean.pkDuration}分钟"
        val ruleDesc = pkBean.pkDesc
        if (!ruleDesc.isNullOrEmpty()) {
            binding.tvDescTitle.visibility = View.VISIBLE
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = ruleDesc
        }
        // 10-second countdown, the dialog closes itself when it runs out
        disposable = Observable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
            .compose(this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { dismissAllowingStateLoss() }
            .subscribe {
                // intervalRange emits 0 through 9, one second apart, starting at once. The label
                // counts from 10 down to 1, and the dialog closes right after 1, about nine
                // seconds in.
                binding.tvCountdown.text = "${10 - it}"
            }

        binding.btnAccept.setOnClickListener {
            respondToPk(true)
        }
        binding.btnRefuse.setOnClickListener {
            respondToPk(false)
        }
    }

    companion object {
        private const val PK_BEAN = "RoomPkBean"

        fun newInstance(pkBean: RoomPkBean): SingleRoomPkReceivedDialog {
            val bundle = Bundle().apply {
                putSerializable(PK_BEAN, pkBean)
            }
            return SingleRoomPkReceivedDialog().apply {
                arguments = bundle
            }
        }
    }
}
