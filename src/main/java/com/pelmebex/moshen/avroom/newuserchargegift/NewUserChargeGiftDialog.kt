/*
 * Activity shown as a dialog that loads new-user charge info, lets the user pick one of up to four
 * charge options, and shows that option's rewards. It opens a pay-type dialog for the chosen
 * option, and a minute-based countdown closes the screen when the offer ends. `init` registers for
 * EventBus, and `onDestroy` unregisters. A `NewUserChargeEvent` closes the screen. `selectedGoods`
 * is set only by `showGoods`, and `giftGoods` is the list that radio-button positions index into.
 */
package com.pelmebex.moshen.avroom.newuserchargegift

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.bean.FirstChargeGoods
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.core.pay.bean.NewUserChargeInfo
import com.pelmebex.core.pay.bean.PaymentResult
import com.pelmebex.core.pay.event.NewUserChargeEvent
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.CurrentTimeUtils
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.firstcharge.SelectPayTypeDialog
import com.pelmebex.moshen.bank_card.activity.AddBankCardAgreementActivity
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.DialogNewUserChargeGiftBinding
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.AccountUtil
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：新人首充礼包弹窗
 */
@LayoutId(R.layout.dialog_new_user_charge_gift)
class NewUserChargeGiftDialog : BaseViewBindingActivity<DialogNewUserChargeGiftBinding>() {

    /**
     * Null until an option is shown; `onChargeClick` refuses to proceed while it is null.
     */
    private var selectedGoods: FirstChargeGoods? = null
    private var giftGoods: List<FirstChargeGoods>? = null
    private lateinit var rewardAdapter: RewardAdapter
    private lateinit var rewardDelegate: RecyclerListHelper<FirstChargeReward>

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewUserChargeGiftDialog::class.java)
            context.startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    override fun init() {
        // The window fills the width and the screen height minus the status bar.
        val height = ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        window.setGravity(Gravity.CENTER)
        EventBus.getDefault().register(this)
        // The listener is set before the info request, so checking a button in `bindGoodsList`
        // already reaches `onGoodsChecked`.
        binding.rgGoods.setOnCheckedChangeListener(::onGoodsChecked)
        binding.btnCharge.setOnClickListener(::onChargeClick)
        rewardAdapter = RewardAdapter()
        rewardDelegate = RecyclerListHelper.Builder<FirstChargeReward>()
            .setAdapter(rewardAdapter)
            .setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
            .setRecyclerView(binding.rvReward).build()
        // The progress dialog is dismissed in both the success and the error callback.
        dialogManager.showProgressDialog(this)
        PayModel.get().newUserChargeInfo
            .compose(bindToLifecycle())
            .subscribe(::onChargeInfoLoaded, ::onChargeInfoError)
        binding.viewContent.setOnClickListener(::onPlaceholderClick)
        val closeClickListener = View.OnClickListener(::onCloseClick)
        // Taps anywhere on the root or on the close icon finish the screen and log the close
        // event.
        binding.root.setOnClickListener(closeClickListener)
        binding.ivClose.setOnClickListener(closeClickListener)
    }

    private fun onCloseClick(view: View) {
        finish()
        StatisticManager.Instance().onEvent(
            "nugift_pop_close_click",
            "新人专享礼物弹窗关闭点击")
    }

    // 拦截内容区域点击，避免触发外层关闭
    private fun onPlaceholderClick(view: View) {

    }

    private fun onChargeInfoLoaded(info: NewUserChargeInfo) {
        val goods = info.limitFirstChargeTaskList
        bindGoodsList(goods)
        startCountdown(info.limitEndTime)
        dialogManager.dismissDialog()
    }

    private fun onChargeInfoError(error: Throwable) {
        error.printStackTrace()
        dialogManager.dismissDialog()
        ToastUtils.show(error.message)
        // On load failure the error message is shown and the screen closes, so it is never left
        // without goods.
        finish()
    }

    private fun onChargeClick(view: View) {
        val goods = selectedGoods
        if (goods == null) {
            "请选择充值产品!".toast()
            return
        }
        val firstChargeId = goods.chargeProdId
        // The option's `chargeMoney` is passed as display text, so 6 becomes "¥6", and the
        // analytics value becomes "6元".
        SelectPayTypeDialog.newInstance(firstChargeId, "¥${goods.chargeMoney}")
            .show(this)
        StatisticManager.Instance().onEvent(
            "nugift_pop_click",
            "新人专享礼物弹窗充值点击",
            mapOf(
                Pair("charge_money", "${goods.chargeMoney}元")
            )
        )
    }

    private fun onGoodsChecked(group: RadioGroup, checkedId: Int) {
        // The button's position within the group is used directly as the index into `giftGoods`.
        // An id not found gives -1, and `getOrNull` turns that, or any index past the list, into
        // null, which `showGoods` ignores.
        val checkedIndex = group.indexOfChild(group.findViewById(checkedId))
        showGoods(giftGoods?.getOrNull(checkedIndex))
    }

    private fun showGoods(goods: FirstChargeGoods?) {
        // A null option leaves the previous selection and display unchanged.
        if (goods == null) {
            return
        }
        selectedGoods = goods
        binding.tvProdTitle.text = goods.chargeProdTitle
        // 判断首充是否已完成
        binding.btnCharge.isEnabled = !goods.isFinishCharge
        rewardAdapter.setNewData(goods.firstChargeRewardList)
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodsList(goods: List<FirstChargeGoods>) {
        // Assigned before any button is checked so that `onGoodsChecked` can look items up.
        giftGoods = goods
        // The first option is shown even if already charged. The loop below then checks the first
        // unfinished option, which replaces it through `onGoodsChecked`. For [finished 6, open 30,
        // open 98], 6 is shown first, then button 2 is checked and 30 shown, and button 4 is
        // hidden. If every option is finished, none is checked, and the first stays shown with
        // charging disabled.
        showGoods(goods.getOrNull(0))
        var selected = false
        listOf(
            binding.rbGoods1,
            binding.rbGoods2,
            binding.rbGoods3,
            binding.rbGoods4
        ).forEachIndexed { index, r: RadioButton ->
            val item = goods.getOrNull(index)
            if (item == null) {
                r.visibility = View.GONE
            } else {
                if (!item.isFinishCharge && !selected) {
                    r.isChecked = true
                    selected = true
                }
                r.visibility = View.VISIBLE
                r.text = "${item.chargeMoney}元"
            }
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun startCountdown(endTimestamp: Long) {
        val currentTime = CurrentTimeUtils.getCurrentTime()
        // Integer division truncates toward zero. For 150000 ms left, 150000 / 1000 / 60 = 2, and
        // +1 gives 3 ticks. For -30000 ms, the result is 0 + 1 = 1 tick, which finds the time
        // passed and closes. For -120000 ms, the result is -2 + 1 = -1, so no countdown runs.
        val totalMinutes = (endTimestamp - currentTime) / 1000 / 60 + 1
        if (totalMinutes <= 0) {
            return
        }
        // Emits `totalMinutes` values one minute apart, starting immediately. Ticks are moved to
        // the main thread for view updates, and the stream is disposed on DESTROY.
        Observable.intervalRange(0, totalMinutes, 0, 1, TimeUnit.MINUTES)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { finishOnCountdownEnd() }
            .subscribe({ onCountdownTick(endTimestamp, it) }, ::logError)
    }

    private fun finishOnCountdownEnd() {
        finish()
    }

    private fun onCountdownTick(endTimestamp: Long, it: Long) {
        // Remaining time is recomputed from the clock on each tick, so the tick counter is not
        // used.
        val currentTime = CurrentTimeUtils.getCurrentTime()
        val endTime = endTimestamp - currentTime
        if (endTime > 0) {
            binding.tvCountdown.text = "限时${TimeUtil.getElapseTimeForNewUserCharge(
                endTime
            )}"
        } else {
            val userInfo = UserModel.get().cacheLoginUserInfo
            // Clears the cached user's limit-charge flag when the offer has expired, if a cached
            // user exists.
            userInfo?.isShowLimitCharge = false
            finish()
        }
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any pending progress dialog is dismissed for every result, including cancelled ones.
        dialogManager.dismissDialog()
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1000 && data != null && data.extras != null) {
            val paymentResult: PaymentResult? =
                data.getParcelableExtra("key_pay_result")
            if (null != paymentResult) {
                // A code that does not parse as an integer falls to the `else` branch.
                when (AccountUtil.parseIntOrNull(paymentResult.code)) {
                    // Code 10108 offers the certification page through an OK dialog.
                    10108 -> {
                        dialogManager.showOkDialog(
                            getString(R.string.tips_need_to_certification),
                            getString(R.string.go_to_certification),
                            object : ConfirmDialog.OnOkListener {
                                override fun onOk() {
                                    CommonWebViewActivity.start(
                                        this@NewUserChargeGiftDialog,
                                        UriProvider.getTutuRealNamePage()
                                    )
                                }
                            })
                    }
                    // Code 30006 offers the bank-card agreement screen.
                    30006 -> {
                        dialogManager.showOkTipDialog(
                            getString(R.string.tips_need_bind_bank_card_first),
                            object : ConfirmDialog.OnOkListener {
                                override fun onOk() {
                                    AddBankCardAgreementActivity.start(this@NewUserChargeGiftDialog)
                                }
                            })
                    }
                    else -> {
                        // Any other code shows the server message and refreshes the wallet,
                        // ignoring the refresh result.
                        toast(paymentResult.msg)
                        PayModel.get().getWalletInfo(AuthModel.get().currentUid).subscribe()
                    }
                }
            }
        }
        // Checked independently of the 1000 branch; a successful result for request 200 opens
        // `ModifyPwdActivity` with 3.
        if (requestCode == 200) {
            ModifyPwdActivity.start(this, 3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserChargeEvent(event: NewUserChargeEvent) {
        // Any posted `NewUserChargeEvent` closes this screen on the main thread.
        finish()
    }
}
