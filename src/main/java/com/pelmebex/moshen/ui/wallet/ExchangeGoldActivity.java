/*
 * Lets the user turn diamonds into gold at a rate read from SharedPreferenceUtils. onCreate takes
 * the cached WalletInfo from PayModel, fills the views and registers on EventBus. A text watcher
 * then checks each edit and enables the confirm button only for a digit string that is a multiple
 * of ten and within the diamond balance. A click repeats those checks, stores the amounts in
 * pendingDiamonds and pendingGold, and opens a PasswordDialog. The exchange starts only when the
 * matching PasswordEvent comes back, and its result redraws the balance.
 */
package com.pelmebex.moshen.ui.wallet;

import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import static com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.DESAndBase64;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class ExchangeGoldActivity extends BaseActivity {

    private TextView gewNumber;
    private TextView goldNumber;
    private EditText gewExchangeNumber;
    private TextView goldExchangeNumber;
    private Button confirmExchangeButton;
    private TextView exchangeGoldTips;
    private TextView tvInputTip;

    private WalletInfo walletInfo;
    /** The diamonds and gold of the exchange waiting for its password. */
    private long pendingDiamonds;
    private int pendingGold;

    /**
     * Runs on every edit, but only afterTextChanged does any work, and it reads the field itself
     * instead of the Editable argument.
     */
    private TextWatcher exchangeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean canExchange = true;
            // A lone 0 is wiped. setText fires this watcher again with empty text, and the outer
            // call then re-reads the field, so both passes see an empty string.
            if (gewExchangeNumber.getText().toString().equals("0")) {
                gewExchangeNumber.setText("");
            }
            String text = gewExchangeNumber.getText().toString();

            // Empty input, or any non-digit such as a minus sign or a dot, shows zero and disables
            // the button without showing the multiple-of-ten warning.
            if (StringUtil.isEmpty(text) || !isDigitsOnly(text)) {
                goldExchangeNumber.setText("0钻石");
                updateGoldTextColor();
                canExchange = false;
                tvInputTip.setVisibility(View.GONE);
                gewExchangeNumber.setTextColor(getResources().getColor(R.color.text_tertiary));
            } else {
                Long gewNumber = Long.parseLong(text);
                if (!isMultipleOfTen(gewNumber)) {
                    //兑换的钻石不是10的整数倍，不予提交兑换
                    goldExchangeNumber.setText("0钻石");
                    updateGoldTextColor();
                    canExchange = false;
                    // Only this branch shows the tip and turns the input red; for example 25 lands
                    // here, but 30 does not.
                    tvInputTip.setVisibility(View.VISIBLE);
                    gewExchangeNumber.setTextColor(getResources().getColor(R.color.color_FF3852));
                } else {
                    // Worked example: at a rate of 0.15, 130 diamonds gives 19.5, and the cast
                    // cuts it down to 19.
                    int goldNumber = (int) (gewNumber * SharedPreferenceUtils.getExchangeGoldRate());
                    goldExchangeNumber.setText(goldNumber + "钻石");
                    updateGoldTextColor();
                    tvInputTip.setVisibility(View.GONE);
                    gewExchangeNumber.setTextColor(getResources().getColor(R.color.text_tertiary));
                    // The preview is still shown for an amount above the balance, but the button
                    // stays off. With no wallet info held, nothing can be exchanged.
                    if (walletInfo == null || gewNumber > walletInfo.getDiamondNum()) {
                        canExchange = false;
                    }
                }
            }

            // Enabled state, text colour and background are always set together, so the button's
            // look matches whether a click can proceed.
            if (canExchange) {
                confirmExchangeButton.setEnabled(true);
                confirmExchangeButton.setTextColor(ContextCompat.getColor(ExchangeGoldActivity.this,R.color.color_333333));
                confirmExchangeButton.setBackground(getResources().getDrawable(R.drawable.shape_semi_round_gray_solid));
            } else {
                confirmExchangeButton.setEnabled(false);
                confirmExchangeButton.setTextColor(ContextCompat.getColor(ExchangeGoldActivity.this,R.color.color_B3B3B3));
                confirmExchangeButton.setBackground(getResources().getDrawable(R.drawable.shape_semi_round_grey_e5_solid));
            }
        }

    };

    /**
     * Keys off the exact text "0钻石" that the watcher and showWalletInfo write, so changing that
     * label means changing this check too.
     */
    private void updateGoldTextColor() {
        if ("0钻石".equals(goldExchangeNumber.getText().toString())) {
            goldExchangeNumber.setTextColor(getResources().getColor(R.color.text_color_secondary));
        } else {
            goldExchangeNumber.setTextColor(getResources().getColor(R.color.text_color_primary));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        initTitleBar("钻石兑换");
        // Nothing in this class fetches the wallet anew; refreshWalletInfo only redraws what is
        // taken here.
        walletInfo = PayModel.get().getCurrentWalletInfo();

        // Views must be found before refreshWalletInfo, which writes into them.
        initViews();

        refreshWalletInfo();
        // Registering lets onPasswordEvent receive the password typed into the dialog; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        tvInputTip =  findViewById(R.id.tv_input_tip);
        gewNumber = findViewById(R.id.gew_number);
        goldNumber = findViewById(R.id.gold_number);
        gewExchangeNumber = findViewById(R.id.gew_exchange_number);
        goldExchangeNumber = findViewById(R.id.gold_exchange_number);
        confirmExchangeButton = findViewById(R.id.confirm_exchange);
        exchangeGoldTips = findViewById(R.id.tv_exchange_gold_tips);

        // The rate is turned into text by concatenation and placed into the string resource's
        // placeholder.
        String tips = getString(R.string.exchange_gold_tips, SharedPreferenceUtils.getExchangeGoldRate() + "");
        exchangeGoldTips.setText(tips);

        confirmExchangeButton.setOnClickListener(this::onExchangeClicked);
        gewExchangeNumber.addTextChangedListener(exchangeTextWatcher);

    }


    /**
     * Checks every character from the end. An empty string has no characters, so it counts as
     * digits-only, and callers must test for emptiness themselves.
     */
    private boolean isDigitsOnly(String str) {
        final int len = str.length();
        for (int i = len - 1; i >= 0; i--) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero counts as a multiple of ten.
     */
    private boolean isMultipleOfTen(long value) {
        return value % 10 == 0;
    }

    /**
     * Repeats the watcher's checks on the current field text instead of relying on the button
     * state.
     */
    private void onExchangeClicked(View v) {
        String gewNumberText = gewExchangeNumber.getText().toString();
        // Non-digit text returns silently. Empty text passes this check and gets the prompt below
        // instead.
        if (!isDigitsOnly(gewNumberText)) {
            return;
        }
        if (StringUtil.isEmpty(gewNumberText)) {
            toast("请输入要兑换的钻石数量");
            return;
        }
        // Parsed as an int here, while the watcher parses the same text as a long.
        int gewValue = Integer.parseInt(gewNumberText);
        if (!isMultipleOfTen(gewValue)) {
            toast("兑换的钻石必须为10的整数倍");
            return;
        }
        // The amounts are stored now, so edits made while the password dialog is open don't change
        // what is sent.
        if (walletInfo != null && gewValue <= walletInfo.getDiamondNum()) {
            // 弹出输入密码对话框
            pendingDiamonds = gewValue;
            // The rate that the screen shows; without one from the backend, 2 gold a 1000 diamonds.
            double rate = SharedPreferenceUtils.getExchangeGoldRate();
            // Worked fallback example: 2500 diamonds gives 2500 / 1000 = 2 by integer division,
            // times 2 = 4 gold. Anything under 1000 gives 0.
            pendingGold = rate > 0 ? (int) (gewValue * rate) : (gewValue / 1000) * 2;
            PasswordDialog.newExchangeInstance(pendingDiamonds, pendingGold)
                    .show(getSupportFragmentManager());
        } else {
            toast("钻石数量少于兑换数量");
        }

    }

    private void showWalletInfo(WalletInfo info) {
        if (info != null) {
            // The maximum is the balance rounded down to a multiple of ten, times the rate. For
            // example, 1234 diamonds becomes 1230 before the rate is applied.
            int goldValue = (int) ((long) (info.getDiamondNum() - (info.getDiamondNum() % 10)) * SharedPreferenceUtils.getExchangeGoldRate());
            gewExchangeNumber.setHint(String.format("请输入兑换的钻石数量 " +
                    "(最多可兑换" +
                    "%1$s)", goldValue+""));
            gewNumber.setText(getString(R.string.jewel_format, NumberFormatUtil.format(info.getDiamondNum())));
            goldNumber.setText(getString(R.string.gold_format, NumberFormatUtil.format(info.getDiamondNum())));
            // Resets the preview to zero and recolours it to match.
            goldExchangeNumber.setText(0 + "钻石");
            updateGoldTextColor();
            // Writes the shown info back to PayModel, so its cached wallet is the one on screen.
            PayModel.get().setCurrentWalletInfo(info);

        }
    }

    /**
     * 刷新金额
     */
    private void refreshWalletInfo() {
        // Only redraws the held walletInfo. A null one leaves the views as laid out.
        showWalletInfo(walletInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEvent(PasswordEvent event) {
        // Other password types are ignored. The amounts come from what onExchangeClicked stored,
        // not from the current input.
        if (event.getType() == PasswordDialog.TYPE_EXCHANGE) {
            exchangeGold(pendingDiamonds, pendingGold, event.getPassword());
        }
    }


    /**
     * The second parameter carries the gold amount. The diamond count is narrowed to int for the
     * request, and the password goes through DESAndBase64 first. Both success and error dismiss
     * the progress dialog shown here.
     */
    public void exchangeGold(long gewNumber, int gewValue, String password) {
        getDialogManager().showProgressDialog(this, "请稍后...");
        PayModel
                .get()
                .exchangeGold((int) gewNumber, gewValue, DESAndBase64(password))
                .subscribe(new BeanObserver<WalletInfo>() {
                    @Override
                    public void onSuccess(WalletInfo info) {
                        onExchangeSuccess(info);
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        onExchangeError(msg);
                    }
                });
    }

    public void onExchangeSuccess(WalletInfo info) {
        getDialogManager().dismissDialog();
        toast("兑换成功");
        // Clearing the input runs the watcher, which disables the button before the balance is
        // redrawn.
        gewExchangeNumber.setText("");
        if (info == null) {
            return;
        }
        // Updates the held walletInfo, so later watcher and click checks compare against the new
        // balance, then redraws from the response.
        walletInfo.setDiamondNum(info.getDiamondNum());
        showWalletInfo(info);

    }

    public void onExchangeError(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }
}
