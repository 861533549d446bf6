/*
 * Transfer form for one recipient. It shows the user passed in the "user" extra, the giftable
 * balance from PayModel's current wallet, and an amount field. Confirming validates the amount,
 * computes the fee from the configured rate, and opens GiveGoldPasswordFragment with this Activity
 * as its password listener. A complete six-character password triggers PayModel.giveGold. Success
 * closes the dialog and this screen and opens GiveGoldSuccessActivity; failure shows the message
 * and clears the password for another try.
 */
package com.pelmebex.moshen.pay.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.jungly.gridpasswordview.GridPasswordView
import com.pelmebex.core.DemoCache
import com.pelmebex.core.initial.bean.InitInfo
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.bean.WalletInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityGiveGoldToUserBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.pay.password.GiveGoldPasswordFragment

class GiveGoldToUserActivity : BaseViewBindingActivity<ActivityGiveGoldToUserBinding>(), GridPasswordView.OnPasswordChangedListener,
     TextWatcher {

    /**
     * Read from the Serializable extra in onCreate. When it is null, no user details are shown and
     * the confirm button gets no listener.
     */
    private var user : UserInfo?= null

    /**
     * Kept so the password callbacks can read the entered digits and dismiss or reset the dialog.
     */
    private var passwordDialog: GiveGoldPasswordFragment? = null


    companion object {
        fun start(context: Context,user: UserInfo) {
            val intent = Intent(context, GiveGoldToUserActivity::class.java)
            intent.putExtra("user",user)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user must be read before init runs, because init reads it.
        user = intent.getSerializableExtra("user") as UserInfo?
        init()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        initTitleBar("转赠到魔力帐号")
        user?.let { user ->
            binding.tvId.text = "Id:"+user.erbanNo
            binding.tvNickname.text = user.getNick()
            ImageLoader.loadAvatar(context,user.avatar,binding.ivAvatar)
            val info = DemoCache.readInitInfo()
            // A zero fee rate selects the plain hint and label; any other rate selects the
            // variants that also mention the amount rule and the fee.
            binding.etGold.hint = if (info.redEnvelopeConfig.rate == 0.0) "请输入转赠钻石数量" else "请输入转赠钻石数量，需为10倍数"
            binding.tvDesc.text = if (info.redEnvelopeConfig.rate == 0.0) "钻石" else "钻石，另将收取一定比例手续费"
            binding.tvSure.setOnClickListener { view -> onConfirmClick(info,user, view) }
        }
        // If no wallet is loaded, the balance shows "0".
        val currentWalletInfo: WalletInfo? = PayModel.get().currentWalletInfo
        var str = "0"
        if (currentWalletInfo != null) str =
            currentWalletInfo.getCanGiveGoldNum().toString() + ""
        binding.tvCoin.text = str
        binding.etGold.addTextChangedListener(this)
    }

    private fun onConfirmClick(info: InitInfo,user: UserInfo, view: View) {
        // An empty field or input over Int range is read as zero. The button is enabled only
        // while the text is non-blank.
        val gold = binding.etGold.text.toString().toIntOrNull() ?: 0
        if(gold <= 0) {
            toast("请输入正确钻石数量")
            return
        }
        // The fee is the amount times the percentage rate: 500 diamonds at rate 2.0 gives 10.0,
        // shown with the rate truncated to an Int as 2%. A zero fee passes an empty detail string.
        val rateValue = gold*info.redEnvelopeConfig.rate/100
        passwordDialog = GiveGoldPasswordFragment.showWithDetails(
            supportFragmentManager, gold.toString(),user.nick,
            if(rateValue == 0.0)"" else "手续费:(" + info.redEnvelopeConfig.rate.toInt() + "%): " + rateValue + "钻石")

        // The dialog reports a completed entry back to onInputFinish below.
        passwordDialog?.setPasswordListener(this)
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if(p0.isNullOrBlank()) {
            // Blank input shrinks the text to hint size and disables confirm; any text enlarges it
            // and re-enables confirm.
            binding.etGold.textSize = 15F
            binding.tvSure.isEnabled = false
        } else {
            binding.etGold.textSize = 35F
            binding.tvSure.isEnabled = true
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    @SuppressLint("CheckResult")
    override fun onInputFinish(psw: String) {
        // The psw argument is not used. The password is read back from the dialog's view, and only
        // a six-character value starts the transfer.
        var passWord = passwordDialog?.getPasswordView()?.pswView?.passWord ?: ""
        if(passWord.length == 6) {
            user?.let { user ->
                dialogManager.showProgressDialog(context)
                // The amount is sent as the raw text of the field.
                PayModel.get().giveGold(user.uid, binding.etGold.text.toString(), passWord)
                    .compose(bindToLifecycle())
                    .doOnError { throwable -> onTransferError(throwable) }
                    .subscribe { s -> onTransferSuccess(user, s) }

            }
        }
    }

    private fun onTransferSuccess(user: UserInfo, s: String) {
        passwordDialog?.dismissAllowingStateLoss()
        dialogManager.dismissDialog()
        finish()
        // The success screen receives the field text as the amount, along with the recipient's
        // nick.
        val gold = binding.etGold.text.toString()
        GiveGoldSuccessActivity.start(context,gold,user.nick)
    }

    private fun onTransferError(throwable: Throwable) {
        toast(throwable.message)
        // Clearing the entered password lets the user retry in the same dialog without reopening
        // it.
        passwordDialog?.getPasswordView()?.clearPassword()
        dialogManager.dismissDialog()
    }

    /**
     * Partial password changes are ignored; only onInputFinish acts on the password.
     */
    @SuppressLint("CheckResult")
    override fun onTextChanged(psw: String) {

    }
}
