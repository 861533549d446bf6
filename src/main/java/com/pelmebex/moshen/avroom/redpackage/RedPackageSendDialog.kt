/*
 * Runs a dialog in an audio room for sending a diamond red packet, either to the room or the whole
 * server, as a luck packet or a gift packet. init reads the cached server config, picks the
 * starting scope and type, and wires every click. The two booleans serverMode and giftMode are the
 * shared state that each hint, limit and type code reads. Sending happens in two stages:
 * onSendClick validates the count and amount and opens a password dialog, and that dialog's
 * onInputFinish callback posts the request. EventBus delivers wallet updates and close requests,
 * so the register call in init is paired with the unregister in onDestroy.
 */
package com.pelmebex.moshen.avroom.redpackage

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jungly.gridpasswordview.GridPasswordView
import com.pelmebex.core.UriProvider
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.initial.InitialModel
import com.pelmebex.core.initial.bean.InitInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.pay.PayModel
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent
import com.pelmebex.core.redpackage.RedPackageModel
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.toIntOrDef
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RedEnvelopeSendBindingBase
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.pay.password.GiveGoldPasswordFragment
import com.pelmebex.moshen.ui.login.BindPhoneActivity
import com.pelmebex.moshen.ui.pay.ChargeActivity
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.FastClickUtils
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the password grid listener so the password fragment calls back into onInputFinish,
 * and TextWatcher so the blessing field drives its character counter.
 */
@LayoutId(R.layout.dialog_red_package_send)
class RedPackageSendDialog : BaseDialog<RedEnvelopeSendBindingBase>(), GridPasswordView.OnPasswordChangedListener, TextWatcher {

    /**
     * Carries the progress spinner shown while a send is in flight; both the success path and the
     * error path dismiss it.
     */
    private val dialogManager by lazy {
        ConfirmDialog(context)
    }

    /**
     * Kept from onSendClick so onInputFinish can read the typed password and the result handlers
     * can dismiss it or clear it; it is null until the first send passes validation.
     */
    private var passwordDialog: GiveGoldPasswordFragment? = null
    //是否是全服红包
    private var serverMode = false

    //是否是礼物红包
    private var giftMode = false


    /**
     * The order matters: the click listener on the type toggle is attached before callOnClick, or
     * the simulated click would do nothing.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        EventBus.getDefault().register(this)
        val walletInfo = PayModel.get().currentWalletInfo
        walletInfo?.let {
            binding.tvDiamondBalance.text = it.diamondNum.toInt().toString()
        }
        // Without cached config there are no limits to validate against, so a reload is requested
        // and the dialog closes at once.
        if (InitialModel.get().cacheInitInfo == null) {
            InitialModel.get().init(true)
            ToastUtils.show("获取红包信息失败,请稍后再试!")
            dismissAllowingStateLoss()
            return
        }
        var initInfo = InitialModel.get().cacheInitInfo
        if (initInfo == null) {
            initInfo = InitInfo()
        }
        // A config position of 2 starts in server scope; any other value starts in room scope.
        if (initInfo.redEnvelopedPosition == 2) {
            applyServerMode(initInfo)
        } else {
            applyRoomMode(initInfo)
        }


        binding.tvCharge.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }

        binding.tvTypeToggle.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }

        binding.tvTypeToggle.setOnClickListener { onTypeToggleClick(it) }
        // A config type of 2 starts in gift mode by simulating a toggle click, which also updates
        // both labels.
        if (initInfo.redEnvelopeType == 2 && !giftMode) {
            binding.tvTypeToggle.callOnClick()
        }
        binding.tvCharge.setOnClickListener { onChargeClick(it) }
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.tvRule.setOnClickListener { onRuleClick(it) }
        // These listeners capture this initInfo, so every later validation uses the config read
        // when the dialog opened.
        binding.btnSend.setOnClickListener { onSendClick(initInfo, it) }
        binding.tvServerTab.setOnClickListener { onServerModeClick(initInfo, it) }
        binding.tvRoomTab.setOnClickListener { onRoomModeClick(initInfo, it) }
        binding.etBlessing.addTextChangedListener(this)
        // The editor action is reported as handled only for a real Enter key event; actions with
        // no KeyEvent are left unhandled.
        binding.etBlessing.setOnEditorActionListener { v, actionId, event ->
            event != null && isEnterKey(v, actionId, event)
        }
    }

    //发送红包类型,1.手气红包(房间),2.手气(全服),3.礼物(房间),4.礼物(全服)
    private fun getRedPacketType(): Int {
        // Called only when the password is submitted, so the code reflects the tabs selected at
        // that moment.
        return when {
            serverMode -> {
                if (giftMode) {
                    4
                } else {
                    2
                }
            }
            else -> {
                if (giftMode) {
                    3
                } else {
                    1
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun onSendClick(initInfo: InitInfo, view: View) {
        // A missing phone binding or payment password redirects to the matching setup screen and
        // aborts. A null cached user skips both checks.
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        if (loginUserInfo != null && !loginUserInfo.isBindPhone) {
            BindPhoneActivity.launch(context)
            return
        }
        if (loginUserInfo != null && !loginUserInfo.isBindPaymentPwd) {
            ModifyPwdActivity.start(context, 2)
            return
        }

        // Every limit follows the currently selected scope, so switching tabs changes which ranges
        // apply.
        val minNum = if (serverMode) {
            initInfo.redEnvelopeConfig.serverRedEnvelopeMinNum
        } else {
            initInfo.redEnvelopeConfig.roomRedEnvelopeMinNum
        }
        val maxNum = if (serverMode) {
            initInfo.redEnvelopeConfig.serverRedEnvelopeMaxNum
        } else {
            initInfo.redEnvelopeConfig.roomRedEnvelopeMaxNum
        }

        val minDiamond = if (serverMode) {
            initInfo.redEnvelopeConfig.serverRedEnvelopeMinAmount
        } else {
            initInfo.redEnvelopeConfig.roomRedEnvelopeMinAmount
        }
        val maxDiamond = if (serverMode) {
            initInfo.redEnvelopeConfig.serverRedEnvelopeMaxAmount
        } else {
            initInfo.redEnvelopeConfig.roomRedEnvelopeMaxAmount
        }
        var rate = initInfo.redEnvelopeConfig.exchangeDiamondsRate
        // A zero rate in the config is replaced by 0.68, so the per-packet check below always has
        // a nonzero multiplier.
        if (rate == 0.0) rate = 0.68
        val num = binding.etPacketCount.text.toString().toIntOrDef()
        if (num < minNum || num > maxNum) {
            ToastUtils.show("红包数量不能小于$minNum" + "或大于${maxNum}!")
            return
        }
        val diamond = binding.etDiamondAmount.text.toString().toIntOrDef()
        // The multiple check runs before the range check. For example, 250 passes in room scope
        // but fails in server scope.
        if (serverMode) {
            if (diamond % 100 != 0) {
                ToastUtils.show("钻石数必须为100的倍数!")
                return
            }
        } else if (diamond % 10 != 0) {
            ToastUtils.show("钻石数必须为10的倍数!")
            return
        }
        if (diamond < minDiamond || diamond > maxDiamond) {
            ToastUtils.show("钻石数量不能小于$minDiamond" + "或大于${maxDiamond}!")
            return
        }
        // Gift packets need at least one diamond per packet, so 50 diamonds over 60 packets (about
        // 0.83 each) is rejected. Luck packets scale the share by rate instead: 100 diamonds over
        // 10 packets at 0.68 gives 6.8, which clears the 0.1 floor.
        if (giftMode && 1.0f > (diamond.toFloat() / num)) {
            ToastUtils.show("单个红包金额过低")
            return
        }
        if (!giftMode && (0.1 > (diamond.toFloat() / num) * rate)) {
            ToastUtils.show("单个红包金额过低")
            return
        }

        // Only the amount text goes to the password dialog here. The request itself is sent from
        // onInputFinish.
        val dialog = GiveGoldPasswordFragment.showDialog(requireFragmentManager(), binding.etDiamondAmount.text.toString())
        dialog.setPasswordListener(this)
        passwordDialog = dialog
    }

    @SuppressLint("SetTextI18n")
    private fun applyServerMode(initInfo: InitInfo) {
        serverMode = true
        binding.tvServerTab.alpha = 1.0f
        binding.tvRoomTab.alpha = 0.5f
        binding.layoutServerTip.visibility = View.VISIBLE
        binding.layoutRoomTip.visibility = View.GONE
        binding.tvAmountTip.text = "红包总金额不低于${initInfo.redEnvelopeConfig.serverRedEnvelopeMinAmount}钻石，且必须为100的倍数"
        binding.etPacketCount.hint =
            "${initInfo.redEnvelopeConfig.serverRedEnvelopeMinNum}-${initInfo.redEnvelopeConfig.serverRedEnvelopeMaxNum}"
    }

    @SuppressLint("SetTextI18n")
    private fun applyRoomMode(initInfo: InitInfo) {
        serverMode = false
        binding.tvServerTab.alpha = 0.5f
        binding.tvRoomTab.alpha = 1.0f
        binding.layoutServerTip.visibility = View.GONE
        binding.layoutRoomTip.visibility = View.VISIBLE
        binding.tvAmountTip.text = "红包总金额不低于${initInfo.redEnvelopeConfig.roomRedEnvelopeMinAmount}钻石，且必须为10的倍数"
        binding.etPacketCount.hint =
            "${initInfo.redEnvelopeConfig.roomRedEnvelopeMinNum}-${initInfo.redEnvelopeConfig.roomRedEnvelopeMaxNum}"
    }

    /**
     * Returns early when this scope is already active, so a repeated tap does not redo the layout.
     */
    private fun onServerModeClick(initInfo: InitInfo, view: View) {
        if (serverMode) return
        applyServerMode(initInfo)
    }

    private fun onRoomModeClick(initInfo: InitInfo, view: View) {
        if (!serverMode) return
        applyRoomMode(initInfo)
    }


    private fun isEnterKey(view: TextView, actionId: Int, event: KeyEvent): Boolean {
        return event.keyCode == KeyEvent.KEYCODE_ENTER
    }

    /**
     * The 800 ms fast-click guard stops a double tap from opening the charge screen twice.
     */
    private fun onChargeClick(view: View) {

        if (FastClickUtils.isFastClick(800)) return

        ChargeActivity.start(context)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable) {
        // Shows the current blessing length out of 20, for example "7/20".
        binding.tvBlessingCount.text = "" + s.length + "/20"
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onStart() {
        // Width and height are set before super.onStart, so they are in place when the base class
        // starts the dialog.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        super.onStart()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onTypeToggleClick(view: View) {
        if (giftMode) {
            giftMode = false
            binding.tvCurrentType.text = "当前为手气红包，"
            binding.tvTypeToggle.text = "改为礼物红包"
        } else {
            giftMode = true
            binding.tvCurrentType.text = "当前为礼物红包，"
            binding.tvTypeToggle.text = "改为手气红包"
        }
    }

    /**
     * 收到该事件时关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRedPackageDialog(holder: RedPackageHolder?) {
        // Any RedPackageHolder event on the bus closes this dialog. The payload, even null, is
        // ignored.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult")
    override fun onInputFinish(psw: String) {
        // The password is read from the grid view rather than from psw. Anything other than six
        // characters stops here without sending.
        val pwd = passwordDialog?.passwordView?.pswView?.passWord ?: ""
        if (pwd.length != 6) {
            return
        }
        dialogManager.showProgressDialog(context)
        val gold = binding.etDiamondAmount.text.toString()
        // An empty blessing falls back to a fixed default greeting.
        val blessing = if (binding.etBlessing.text.toString().isEmpty()) "恭喜发财，大吉大利！" else binding.etBlessing.text.toString()
        val num = binding.etPacketCount.text.toString()
        // With no current room info, Kotlin's nullable toString yields the text "null".
        val uid = AvRoomDataManager.get().mCurrentRoomInfo?.uid.toString()
        val type = getRedPacketType()
        // The password is passed through CryptoUtils.DESAndBase64 before it goes into the request.
        val encrypt = CryptoUtils.DESAndBase64(pwd)
        // Errors go to onSendError through doOnError, and a successful result goes to
        // onSendSuccess.
        RedPackageModel.sendRedPackage(gold, blessing, num, uid, type, encrypt)
            .doOnError { e ->
                onSendError(e)
            }
            .subscribe { t ->
                onSendSuccess(t)
            }
    }



    /**
     * Partial password changes are ignored; only completed input in onInputFinish matters.
     */
    override fun onTextChanged(psw: String) {

    }

    override fun onDestroyView() {
        // Detaches the watcher that init attached, before the base class tears down the view.
        binding.etBlessing.removeTextChangedListener(this)
        super.onDestroyView()
    }

    private fun onSendSuccess(user: String) {
        // Requests a fresh wallet but discards the result here. After that the spinner, the
        // password dialog and this dialog all close, and the success event is logged.
        PayModel.get().getWalletInfo(
            AuthModel.get().currentUid
        ).subscribe()
        dialogManager.dismissDialog()
        ToastUtils.show("发送成功")
        passwordDialog?.dismissAllowingStateLoss()
        dismissAllowingStateLoss()
        StatisticManager.Instance().onEvent("room_sendhongbao_success", "发红包成功")
    }

    private fun onSendError(e: Throwable) {
        dialogManager.dismissDialog()
        // Shows the error message and clears the grid, so the user can type the password again
        // without reopening the dialog.
        ToastUtils.show(e.message)
        passwordDialog?.passwordView?.clearPassword()
    }

    private fun onRuleClick(view: View) {
        // Opens the rule page from UriProvider in a web view shown as a dialog.
        DialogWebViewActivity.start(context, UriProvider.getRedPacketRule())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletInfoUpdate(event: UpdateWalletInfoEvent?) {
        // Refreshes the balance from the cached wallet, showing 0 when there is none. Unlike init,
        // this path does not convert the value to an int first.
        binding.tvDiamondBalance.text = (PayModel.get().currentWalletInfo?.diamondNum?.toString() ?: "0")
    }
}
