/*
 * Shows an incoming CP invite with the inviter's nickname, gift, declaration and the time left to
 * reply, and reports agree, refuse or expiry through ReplyListener. detailEntity must be set
 * before init binds it and before onAttachedToWindow starts the countdown. The ticker's Disposable
 * lives in disposeSet, which the last tick, an error and onDetachedFromWindow all release. Agree
 * and refuse call the listener and dismiss, while the close button dismisses without calling it.
 */
package com.pelmebex.moshen.relation.cp.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.pelmebex.core.relation.cp.CpInviteDetailEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.GiftDialogBinding3
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.text.format.formatTwoDigits
import com.pelmebex.moshen.cpinvite.SpanTextHelper
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@LayoutId(R.layout.dialog_cp_invite_reply)
class CpInviteReplyDialog(context: Context) : BaseBindingDialog<GiftDialogBinding3>(context), View.OnClickListener {
    private val disposeSet by lazy {
        CompositeDisposable()
    }
    var listener: ReplyListener? = null
    var detailEntity: CpInviteDetailEntity? = null
    override fun init() {
        // For example, a screen 1080 px wide gives a dialog 840 px wide.
        width = (ScreenUtil.screenWidth * 0.7786667f).toInt()
        binding.clickListener= this
        detailEntity?.let { bindDetail(it) }
    }

    // Counts down the remaining reply time, shown as hh:mm:ss
    private fun startCountdown(time: Int) = Observable.interval(1000, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Long> {
            override fun onComplete() {
                releaseSubscriptions()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                releaseSubscriptions()
            }

            override fun onNext(aLong: Long) {
                // time is in seconds, and aLong starts at 0 one second after attach. With
                // replyExpireTime 3725, the first tick yields h = 1, remain = 125, m = 2 and s =
                // 5.
                var countTime = (time - aLong).toInt()
                // On reaching zero, or on a first tick whose time is already at or below zero, the
                // count is clamped to 0, the ticker stops and onExpired is called once. The dialog
                // is not dismissed here, and the zero time is still rendered below.
                if (countTime <= 0) {
                    countTime = 0
                    releaseSubscriptions()
                    listener?.onExpired()
                }
                val h = countTime / 3600
                val remain = countTime % 3600
                val m = remain / 60
                val s = remain % 60
                val expire = formatTwoDigits(h) + ":" + formatTwoDigits(m) + ":" + formatTwoDigits(s)
                SpanTextHelper.setExpireHint(expire, binding.tvTime)
            }

            override fun onSubscribe(d: Disposable) {
                disposeSet.add(d)
            }
        })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detailEntity?.let {
            startCountdown(it.replyExpireTime)
        }
    }

    private fun bindDetail(entity: CpInviteDetailEntity) {
        with(binding.tvNick) {
            // Only the first inviteNick.length characters, the nickname, get the color.
            val spannable = SpanTextHelper.colorText("${entity.inviteNick}邀请你达成CP关系，是否同意？", Color.parseColor("#4C5AF1"), 0, entity.inviteNick.length)
            text = spannable
        }
        // The price reaches the helper as whole-number text through toInt.
        SpanTextHelper.setInviteGiftPrice(context, entity.propsName, entity.propsPrice.toInt().toString(), binding.tvPrice)
        binding.tvDeclaration.text = entity.declaration
        ImageLoader.loadCoverDefault(binding.ivProps, detailEntity?.propsImg)
    }

    private fun releaseSubscriptions() {
        // The isDisposed check turns repeated calls into no-ops. After the first call the set
        // disposes anything added to it, so a later attach of the same instance starts no
        // countdown.
        if (!disposeSet.isDisposed) {
            disposeSet.dispose()
            disposeSet.clear()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_close ->{
                dismissSafely()
            }
            R.id.tv_agree ->{
                listener?.onAgree()
                dismissSafely()
            }
            R.id.tv_refuse ->{
                listener?.onRefuse()
                dismissSafely()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseSubscriptions()
    }

    interface ReplyListener {
        fun onRefuse()
        fun onAgree()
        fun onExpired()
    }
}
