/*
 * Bottom sheet where the user picks how to pay for a charge product: Alipay, WeChat or, when
 * enabled, diamonds. Arguments written by newInstance are read lazily, and init requests wallet
 * info. updatePayOptions then preselects an option and may hide one behind tvMore based on the
 * wallet's default pay setting. Confirm starts PaymentActivity with the product id and a channel,
 * or invokes the diamond callback, then dismisses. Confirm is refused until wallet info arrives,
 * because payType stays empty until then.
 */
package com.pelmebex.moshen.avroom.firstcharge

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.PaymentActivity
import com.pelmebex.core.pay.bean.WalletInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.SelectPayTypeDialogBinding
import com.pelmebex.moshen.utils.SpanTextBuilder
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil

@LayoutId(R.layout.dialog_select_pay_type)
class SelectPayTypeDialog: BaseDialog<SelectPayTypeDialogBinding>() {

    /**
     * The pay option that updatePayOptions removed from the group; onExtraViewClick adds it back.
     */
    private var extraPayView:View?=null
    /**
     * requireArguments throws when no arguments are set; newInstance always writes all four keys.
     */
    private val chargeProdId: String by lazy {
        requireArguments().getString("chargeProdId","")
    }
    private val descText: String by lazy {
        requireArguments().getString("descText","")
    }
    /**
     * Charge amount. 0 stops diamonds from being preselected.
     */
    private val money: Int by lazy {
        requireArguments().getInt("money",0)
    }
    private val showDiamondCharge: Boolean by lazy {
        requireArguments().getBoolean("showDiamondCharge",false)
    }
    /**
     * Only its emptiness is read, as a sign that wallet info has loaded. The channel actually used
     * comes from which radio button is checked.
     */
    private var payType=""
    /**
     * Set through setOnDiamondChargeClick. If it is null, confirming with diamonds only dismisses.
     */
    private var diamondChargeCallback:(()->Unit)?=null


    @SuppressLint("CheckResult")
    override fun init() {
        PayModel.get().walletInfo.compose(bindToLifecycle())
            .subscribe(this::onWalletInfoLoaded,this::onWalletError)

        binding.tvConfirm.setOnClickListener(this::onConfirmPayClick)
        binding.tvMore.setOnClickListener(this::onExtraViewClick)
        binding.ivClose.setOnClickListener(this::onCloseClick)

        // The diamond-price listener is installed only when diamond payment is enabled; otherwise
        // the description stays fixed at descText.
        if(showDiamondCharge){
            binding.payTypeGroup.setOnCheckedChangeListener { group, checkedId ->
                onPayTypeChanged(group,checkedId)
            }
        }else{
            binding.tvDesc.text=descText
        }
    }

    private fun onWalletInfoLoaded(walletInfo: WalletInfo){
        updatePayOptions(walletInfo)
    }

    private fun onWalletError(throwable: Throwable){
        ToastUtils.showToast(throwable.message)
        throwable.printStackTrace()
    }

    private fun onPayTypeChanged(payGroup: RadioGroup, checkedId: Int) {
        if(binding.rbDiamond.isChecked){
            // Diamonds cost ten per unit of money, e.g. money 6 shows 60 diamonds.
            binding.tvDesc.text =(money * 10).toString()+"钻石"
        }else{
            binding.tvDesc.text = descText
        }
    }
    private fun onConfirmPayClick(view: View) {
        if(this.payType.isEmpty()){
            ToastUtils.showToast("数据初始化中,请稍后~")
            return
        }
        // Any state other than Alipay or diamonds checked, including nothing checked, starts the
        // WeChat channel.
        if(binding.rbAlipay.isChecked){
             PaymentActivity.start(requireActivity(),"alipay_v2",chargeProdId)
        }else if(binding.rbDiamond.isChecked){
            diamondChargeCallback?.invoke()
        }else{
            PaymentActivity.start(requireActivity(),"wx",chargeProdId)
        }

        // Dismisses in every branch without waiting for the payment outcome.
        dismissAllowingStateLoss()
    }

    fun setOnDiamondChargeClick(onDiamondChargeClick:()->Unit){
        diamondChargeCallback=onDiamondChargeClick
    }

    override fun onStart() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        gravity = Gravity.BOTTOM
        super.onStart()
    }

    private fun updatePayOptions(walletInfo: WalletInfo) {
        binding.payTypeGroup.visibility=View.VISIBLE
        var selectDiamond=false
        if(showDiamondCharge){
            binding.rbDiamond.visibility=View.VISIBLE
            binding.rbDiamond.text=SpanTextBuilder()
                .append("钻石支付")
                .appendSpan("（${NumberFormatUtil.format(walletInfo.diamondNum)}钻石）"
                        ,TextAppearanceSpan(null,Typeface.NORMAL,ScreenUtil.sp2px(10f), ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor("#8A8CAB"))),null))
                .build()
            // Diamonds are preselected only when money is non-zero and the balance covers
            // money*10. For example, money 6 needs 60, so a balance of 50 leaves diamonds
            // unchecked and a regular channel is checked instead.
            selectDiamond=money!=0 && money*10<=walletInfo.diamondNum
            binding.rbDiamond.isChecked= selectDiamond
        }else{
            binding.rbDiamond.visibility=View.GONE
        }

        // The default pay type decides which option is preselected and which one is hidden behind tvMore
        when(walletInfo.defaultPay){
            // Alipay is hidden behind tvMore, and WeChat is preselected unless diamonds are.
            1->{
                payType= "alipay_v2"
                extraPayView=binding.rbAlipay
                binding.payTypeGroup.removeView(binding.rbAlipay)
                binding.rbWechat.isChecked=!selectDiamond
                binding.tvMore.visibility = View.VISIBLE
            }
            // The mirror of case 1: WeChat is hidden and Alipay is preselected.
            2->{
                payType="wx"
                extraPayView=binding.rbWechat
                binding.payTypeGroup.removeView(binding.rbWechat)
                binding.rbAlipay.isChecked =!selectDiamond
                binding.tvMore.visibility = View.VISIBLE
            }
            // Both options stay visible. Removing and re-adding Alipay moves it to the end of the
            // group, after WeChat.
            4->{
                payType="wx"
                binding.rbWechat.isChecked =!selectDiamond
                binding.payTypeGroup.removeView(binding.rbAlipay)
                binding.payTypeGroup.addView(binding.rbAlipay)
            }
            else->{
                // Any other value keeps both options in layout order and preselects Alipay.
                payType= "alipay_v2"
                binding.rbAlipay.isChecked =!selectDiamond
            }
        }
    }

    /**
     * Adds the hidden option back at the end of the group and hides tvMore, so the UI can trigger
     * this only once. Nothing happens when no option was hidden.
     */
    private fun onExtraViewClick(view: View) {
        extraPayView?.run {
            binding.payTypeGroup.addView(this)
            binding.tvMore.visibility=View.GONE
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }


    companion object {
        /**
         * showDiamondCharge and money default to off and 0, which is how FirstChargeDialog calls
         * this.
         */
        fun newInstance(chargeProdId: String, descText: String,showDiamondCharge:Boolean=false,money:Int=0): SelectPayTypeDialog {
            return SelectPayTypeDialog().apply {
                arguments=Bundle().apply {
                    putString("chargeProdId",chargeProdId)
                    putString("descText",descText)
                    putBoolean("showDiamondCharge",showDiamondCharge)
                    putInt("money",money)
                }
            }
        }
    }
}
