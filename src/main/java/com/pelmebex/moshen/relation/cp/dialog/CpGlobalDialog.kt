/*
 * Shows a CP invite notice as a top banner with the inviter's avatar and nickname, then closes
 * itself after a countdown. create stores the CpInviteInfo that init later binds.
 * onAttachedToWindow starts a once-per-second ticker whose Disposable goes into disposeSet, and
 * both the final tick and onDetachedFromWindow dispose that set. onStart reshapes the window, and
 * a click on the visit target hands the invite to CpInviteManager before opening
 * CpInviteRecordActivity.
 */
package com.pelmebex.moshen.relation.cp.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelmebex.core.relation.cp.CpInviteInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.CpGlobalDialogBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.cpinvite.CpInviteManager
import com.pelmebex.moshen.relation.cp.activity.CpInviteRecordActivity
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

@LayoutId(R.layout.dialog_cp_global)
class CpGlobalDialog(context: Context) : BaseBindingDialog<CpGlobalDialogBinding>(context), View.OnClickListener {
    /**
     * Null unless set through create; init binds the avatar and nickname only if this was assigned
     * before it runs.
     */
    private var inviteInfo: CpInviteInfo? = null
    /**
     * Holds the ticker's Disposable. It is disposed rather than cleared, and a disposed
     * CompositeDisposable disposes anything added later, so it serves one countdown per instance.
     */
    private val disposeSet by lazy {
        CompositeDisposable()
    }
    private fun disposeSubscriptions() {
        if (!disposeSet.isDisposed) {
            disposeSet.dispose()
        }
    }

    override fun init() {
        binding.image.setOnClickListener(this)
        binding.fourthText.setOnClickListener(this)
        // Because it is not cancelable, the back key leaves it open; it closes through the close
        // click or the countdown.
        setCancelable(false)
        inviteInfo?.let {
            ImageLoader.loadCover(binding.avatar, it.inviteAvatar)
            binding.secondText.text = it.inviteNick
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Five second countdown, then the dialog closes itself
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<Long> {
            override fun onComplete() {}

            override fun onError(e: Throwable) {}

            override fun onNext(t: Long) {
                // The first tick arrives after 1000 ms with t = 0 and shows "5s". At t = 5, about
                // six seconds in, it shows "0s", and the ticker is disposed before dismissing so
                // no later tick touches the binding.
                binding.tvTime.text = (5 - t).toString() + "s"
                if (t == 5L) {
                    disposeSubscriptions()
                    dismissSafely()
                }
            }

            override fun onSubscribe(d: Disposable) {
                disposeSet.add(d)
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_close->{
                dismissSafely()
            }
            R.id.tv_visit->{
                // The invite is handed to the manager before the activity starts. This branch
                // leaves the dialog open, so the countdown still closes it.
                CpInviteManager.getInstance().setInviteInfo(inviteInfo)
                CpInviteRecordActivity.start(context,true)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeSubscriptions()
    }

    override fun onStart() {
        super.onStart()
        // Show as a full-width banner below the status bar without dimming
        window?.let { window ->
            val attr = window.attributes
            if (attr != null) {
                // With TOP gravity, y is an offset from the top of the screen, so the banner sits
                // just under the status bar.
                attr.y = ScreenUtil.getStatusBarHeight(context)
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.dimAmount = 0f
                attr.height = ScreenUtil.dip2px(80f)
                attr.gravity = Gravity.TOP
                window.attributes = attr
            }
        }

    }

    companion object CpGlobalDialogFactory {
        @JvmStatic
        fun create(entity: CpInviteInfo, context: Context): CpGlobalDialog {
            val dialog = CpGlobalDialog(context)
            dialog.inviteInfo = entity
            return dialog
        }
    }
}
