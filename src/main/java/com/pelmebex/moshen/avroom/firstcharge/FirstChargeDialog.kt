/*
 * Shows the first-charge offer as a full-screen activity styled like a dialog. It fetches charge
 * packages from PayModel, maps up to three of them onto three checkable plan buttons, and shows
 * the selected package's title and reward grid. List loading and plan clicks both go through
 * selectGoods, which sets selectedGoods. The help popup and the charge button both need
 * selectedGoods to be non-null. Charging opens SelectPayTypeDialog, results come back through
 * onActivityResult, and the screen stays registered on EventBus from init until onDestroy.
 */
package com.pelmebex.moshen.avroom.firstcharge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.bean.FirstChargeGoods
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.core.pay.bean.PaymentResult
import com.pelmebex.core.pay.event.FirstChargeEvent
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.bank_card.activity.AddBankCardAgreementActivity
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.DialogFirstChargeBinding
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.AccountUtil
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutId(R.layout.dialog_first_charge)
class FirstChargeDialog : BaseViewBindingActivity<DialogFirstChargeBinding>() {
    private lateinit var rewardAdapter: RewardAdapter
    private lateinit var rewardGrid:RecyclerListHelper<FirstChargeReward>
    /**
     * Set when the list loads and null before that, so plan clicks made before loading select
     * nothing.
     */
    private var goodsList: List<FirstChargeGoods>? = null
    /**
     * Package behind the checked plan button. It stays null until a non-empty list loads, which
     * blocks the help popup and the charge button.
     */
    private var selectedGoods: FirstChargeGoods? = null
    /**
     * Built on the first help click that has a selection, then reused for later clicks.
     */
    private var helpPopupWindow: PopupWindow? = null

    @SuppressLint("CheckResult")
    override fun init() {
        //设置宽默认为屏幕宽、高默认为屏幕高减去状态栏高度
        val screenHeight= ScreenUtil.screenHeight-ScreenUtil.getStatusBarHeight(context)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,screenHeight)
        window.setGravity(Gravity.CENTER)
        // This registration pairs with the unregister in onDestroy; without it
        // onFirstRechargeEvent never runs.
        EventBus.getDefault().register(this)
        // The three plan buttons act as one radio set: each handler checks its own button,
        // unchecks the other two and selects the package at the same index.
        binding.cbPlanA.setOnClickListener(this::onFirstGoodsClick)
        binding.cbPlanB.setOnClickListener(this::onSecondGoodsClick)
        binding.cbPlanC.setOnClickListener(this::onThirdGoodsClick)
        binding.ivHelp.setOnClickListener(this::onHelpClick)
        binding.tvCharge.setOnClickListener(this::onChargeButtonClick)

        // Three cells share two thirds of the screen width; on a 1080 px screen, 1080 * 0.66 / 3 =
        // 237.6, which truncates to 237 px.
        rewardAdapter = RewardAdapter(((ScreenUtil.screenWidth * 0.66f)/ 3 ).toInt())
        rewardGrid = RecyclerListHelper.Builder<FirstChargeReward>()
            .setAdapter(rewardAdapter)
            .setLayoutManager(FlexboxLayoutManager(context).apply { this.setAlignItems(AlignItems.STRETCH); this.setJustifyContent(JustifyContent.SPACE_EVENLY) })
            .setRecyclerView(binding.recyclerView)
            .build()

        // Both onGoodsLoaded and onLoadError dismiss this progress dialog. bindToLifecycle stops
        // the subscription when the activity's lifecycle ends.
        dialogManager.showProgressDialog(this)
        PayModel.get().firstChargeList.compose(bindToLifecycle())
            .subscribe(
                this::onGoodsLoaded,
                this::onLoadError
            )
        // This no-op listener consumes taps on the content panel, so only taps outside it reach
        // the root listener that closes the screen.
        binding.viewBg.setOnClickListener(this::doNothing)
        binding.root.setOnClickListener(this::onBackgroundClick)
    }

    private fun onBackgroundClick(view:View){
        finish()
    }

    private fun onFirstGoodsClick(view: View) {
        binding.cbPlanA.isChecked = true
        binding.cbPlanB.isChecked = false
        binding.cbPlanC.isChecked = false
        // getOrNull gives null when fewer packages exist or nothing has loaded yet, and
        // selectGoods then keeps the current selection.
        selectGoods(goodsList?.getOrNull(0))
    }

    private fun onSecondGoodsClick(view: View) {
        binding.cbPlanA.isChecked = false
        binding.cbPlanB.isChecked = true
        binding.cbPlanC.isChecked = false
        selectGoods(goodsList?.getOrNull(1))
    }

    private fun onThirdGoodsClick(view: View) {
        binding.cbPlanA.isChecked = false
        binding.cbPlanB.isChecked = false
        binding.cbPlanC.isChecked = true
        selectGoods(goodsList?.getOrNull(2))
    }

    private fun onGoodsLoaded(result: List<FirstChargeGoods>) {
        bindGoods(result)
        dialogManager.dismissDialog()
    }

    /**
     * Plan A is always checked and the first package selected. Buttons beyond the list size are
     * hidden and the rest are labeled with chargeMoney plus the yuan suffix. For an empty list or
     * more than three packages no branch runs, so the labels and visibility stay as laid out.
     */
    @SuppressLint("SetTextI18n")
    private fun bindGoods(result: List<FirstChargeGoods>) {
        goodsList = result
        binding.cbPlanA.isChecked = true
        selectGoods(result.getOrNull(0))
        when (result.size) {
            1 -> {
                binding.cbPlanB.visibility = View.GONE
                binding.cbPlanC.visibility = View.GONE
                binding.cbPlanA.text = result[0].chargeMoney + "元"
            }
            2 -> {
                binding.cbPlanC.visibility = View.GONE
                binding.cbPlanA.text = result[0].chargeMoney + "元"
                binding.cbPlanB.text = result[1].chargeMoney + "元"
            }
            3 -> {
                binding.cbPlanA.text = result[0].chargeMoney + "元"
                binding.cbPlanB.text = result[1].chargeMoney + "元"
                binding.cbPlanC.text = result[2].chargeMoney + "元"
            }
        }
    }

    /**
     * Any load failure shows the error message and closes the screen, because nothing can be
     * offered without packages.
     */
    private fun onLoadError(t: Throwable) {
        t.printStackTrace()
        dialogManager.dismissDialog()
        ToastUtils.showToast(t.message)
        finish()
    }

    private fun onHelpClick(view: View) {
        showHelpPopup()
    }

    private fun showHelpPopup() {
        // This guard is needed because the popup text comes from the selected package's
        // chargeProdDesc.
        if (selectedGoods == null) {
            ToastUtils.showToast("数据加载中,请稍后...")
            return
        }
        if (helpPopupWindow == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_first_charge_help_view, null)
            // Literal backslash-n and backslash-r sequences in the description are turned into
            // real line breaks.
            view.findViewById<TextView>(R.id.tv_content).text = selectedGoods?.chargeProdDesc
                ?.replace("\\n", "\n")
                ?.replace("\\r", "\r")

            // The popup is 150 dp wide and wraps its height. A transparent background together
            // with outside-touchable and focusable lets an outside tap or back dismiss it.
            helpPopupWindow = PopupWindow(view, ScreenUtil.dip2px(150f), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                isFocusable = true
            }
        }
        // Any exception from showing the popup is logged and swallowed, so the screen stays open.
        try {
            helpPopupWindow?.showAsDropDown(binding.viewAnchor, 0, 0, Gravity.BOTTOM)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null input is ignored. Otherwise the title is shown with the first occurrence of giveMoney
     * colored; e.g. title "Pay 10 get 5" with giveMoney "5" gives start 11 and a span over 11..12.
     * When giveMoney is absent from the title, the plain title is used.
     */
    private fun selectGoods(item: FirstChargeGoods?) {
        item?.apply {
            selectedGoods = this
            val start = chargeProdTitle.indexOf(giveMoney)
            if (start == -1) {
                binding.tvTitle.text = chargeProdTitle
            } else {
                val builder = SpannableStringBuilder(chargeProdTitle)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFA027")), start, start + (giveMoney?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvTitle.text = builder
            }

            rewardAdapter.setNewData(firstChargeRewardList)
        }
    }

    /**
     * The progress dialog is dismissed for every result before the result code is checked, and
     * only RESULT_OK continues.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dialogManager.dismissDialog()
        if (resultCode != RESULT_OK) return
        // Request 1000 carries a PaymentResult under key_pay_result, and its code string is parsed
        // to an int to choose the follow-up.
        if (requestCode == 1000) {
            if (data != null && data.extras != null) {
                val result = data.getParcelableExtra<PaymentResult>("key_pay_result")
                result?.let {
                    when (AccountUtil.parseInteger(it.code)) {
                        // Prompts for identity certification and opens the real-name web page on
                        // OK.
                        10108 -> {
                            dialogManager.showConfirmDialog(getString(R.string.tips_need_to_certification),getString(R.string.go_to_certification),
                                object :ConfirmDialog.OnOkListener{
                                    override fun onOk() {
                                        CommonWebViewActivity.start(this@FirstChargeDialog, UriProvider.getTutuRealNamePage())
                                    }
                                })
                        }
                        // Asks the user to bind a bank card first and opens the bank card
                        // agreement screen on OK.
                        30006->{
                            dialogManager.showOkCancelDialog(getString(R.string.tips_need_bind_bank_card_first), object :ConfirmDialog.OnOkListener{
                                override fun onOk() {
                                    AddBankCardAgreementActivity.start(this@FirstChargeDialog)
                                }
                            })
                        }
                        else -> {
                            // Any other code shows the result message and re-fetches wallet info,
                            // whose result is not used here.
                            toast(it.msg)
                            PayModel.get().getWalletInfo(AuthModel.get().currentUid).subscribe()
                        }
                    }
                }
            }
        }
        // Handled separately from request 1000, but still only reached for RESULT_OK.
        if(requestCode == 200){
            ModifyPwdActivity.start(this, 3)
        }
    }

    private fun doNothing(view: View) {
    }

    private fun onChargeButtonClick(view: View) {
        if (selectedGoods == null){
            "请选择充值产品!".toast()
            return
        }
        // Only the product id and a ¥-prefixed amount are passed, so SelectPayTypeDialog shows the
        // amount as its description and keeps diamond payment off.
        SelectPayTypeDialog.newInstance(selectedGoods!!.chargeProdId,"¥"+ selectedGoods!!.chargeMoney).show(this)
    }

    /**
     * Delivered on the main thread; any FirstChargeEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstRechargeEvent(event: FirstChargeEvent){
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context,FirstChargeDialog::class.java))
            StatisticManager.Instance()
                .onEvent("room_pop_click",
                    "房间pop点击",
                    mapOf<String,String?>("name" to "新人充值"))
        }
    }
}
