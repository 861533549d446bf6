/*
 * Drives the diamond withdrawal screen. onCreate binds views, then initData sets up a three-column
 * grid of tiers and sends two requests, one for account info and one for the tier list. Tapping a
 * tier stores it in selectedListInfo, redraws the payout row, the fee texts and the buttons, and
 * installs a withdraw click handler. That handler checks in turn for loaded info, Alipay, the
 * bank-card minimum and a payment password before opening a PasswordDialog. The password comes
 * back as an EventBus PasswordEvent to requestExchange, and its result updates the balance or asks
 * for real-name verification.
 */
package com.pelmebex.moshen.ui.withdraw;

import static com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.DESAndBase64;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.initial.bean.TaxInfo;
import com.pelmebex.core.pay.bean.NotRealNameYetException;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.core.withdraw.bean.ExchangerInfo;
import com.pelmebex.core.withdraw.bean.RefreshInfo;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.core.withdraw.bean.WithdrwaListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bills.activities.WithdrawBillsActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity;
import com.pelmebex.moshen.ui.wallet.adapter.WithdrawJewelAdapter;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import com.pelmebex.moshen.ui.withdraw.bankcard.BindWithdrawBankCardActivity;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现界面
 */
public class WithdrawActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView tvDiamondNums;
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call; initViews depends
     * on that order.
     */
    @BindView(R.id.tv_withdraw_type)
    TextView tvWithdrawType;

    /**
     * Visible only while no Alipay account is bound; tapping it opens BinderAlipayActivity.
     */
    private FrameLayout rlyBinder;
    /**
     * Shows the bound account, which refreshWithdrawView fills with either Alipay or bank-card
     * details.
     */
    private RelativeLayout rlyBinderSucceed;

    private TextView tvAlipayAccount;
    private TextView tvAlipayName;

    /**
     * Icon in the bound row, swapped between the Alipay and bank-card drawables by
     * refreshWithdrawView.
     */
    @BindView(R.id.zhifubao)
    ImageView zhifubao;
    private RecyclerView recyclerView;
    /**
     * updateWithdrawButtons shows exactly one of btnWithdraw and btnWithdrawUn.
     */
    private Button btnWithdraw;
    private Button btnWithdrawUn;
    /**
     * 说明提示栏
     */
    private TextView tvTip;
    private TextView tvWithdrawRule;
    @BindView(R.id.tv_tax_money)
    TextView tvTaxMoney;
    @BindView(R.id.tv_income_money)
    TextView tvIncomeMoney;

    /**
     * 提现数据，每次打开成功之后更新
     */
    private WithdrawInfo withdrawInfo = new WithdrawInfo();

    /**
     * 提现方式 (默认使用的提现方式)
     */
    private int withdrawAccountType = 1;
    /**
     * 是否已成功获取提现信息
     */
    private boolean hasWithdrawInfo = false;

    /**
     * Created in initData; onWithdrawListLoaded replaces its items, and every tile tap rewrites
     * their isSelected flags.
     */
    private WithdrawJewelAdapter jewelAdapter;

    /**
     * 当前选中的提现档位
     */
    public WithdrwaListInfo selectedListInfo;


    /**
     * Looks up the views that ButterKnife does not inject, hides the type label and clears both
     * money texts until a tier is chosen.
     */
    private void initViews() {
        tvDiamondNums = findViewById(R.id.tv_diamondNums);
        rlyBinder = findViewById(R.id.rly_binder);
        rlyBinderSucceed = findViewById(R.id.rly_binder_succeed);
        tvAlipayAccount = findViewById(R.id.tv_user_zhifubao);
        tvAlipayName = findViewById(R.id.tv_user_zhifubao_name);
        recyclerView = findViewById(R.id.recyclerView);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        btnWithdrawUn = findViewById(R.id.btn_withdraw_un);
        tvTip = findViewById(R.id.tv_tip);
        tvWithdrawRule = findViewById(R.id.tv_withdraw_rule);
        tvWithdrawType.setVisibility(View.INVISIBLE);
        tvTaxMoney.setText("");
        tvIncomeMoney.setText("");
    }

    /**
     * 选中的提现金额是否达到银行卡提现的最低金额
     */
    private boolean canWithdraw() {
        // Returns false until account info has loaded and a tier is selected.
        if (!hasWithdrawInfo || withdrawInfo == null || selectedListInfo == null) {
            return false;
        }
        // 不满足提现最低门槛金额的时候，不能使用银行卡
        if (selectedListInfo.getCashNum() < withdrawInfo.getBankCardMinAmount()) {
            return false;
        }
        // True means the amount is at or above the bank-card minimum. For example, cashNum 100
        // against a minimum of 500 gives false, while 500 against 500 gives true, because equal is
        // not below.
        return true;
    }

    private boolean isAlipayBound() {
        // A null withdrawInfo, an empty account and the literal text "null" all count as unbound.
        // Only the row display uses this check; the withdraw click checks isBindAlipay instead.
        return withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.zxcAccount) && !withdrawInfo.zxcAccount.equals("null");
    }

    private boolean updateWithdrawButtons() {
        // Returns false and leaves both buttons unchanged when the phone-binding flag is missing
        // or true, or when no tier is selected. The tile click then installs no withdraw handler.
        if (withdrawInfo == null || withdrawInfo.isNotBoundPhone == null ||
                withdrawInfo.isNotBoundPhone || selectedListInfo == null) {
            return false;
        }
        // Compares the balance with the tier's diamond cost. A balance of 300 with a 300-diamond
        // tier shows the active button; with a 400-diamond tier it shows the disabled one.
        if (withdrawInfo.diamondNum >= selectedListInfo.diamondNum) {
            //声钻数量可以提现，提现按钮显示
            btnWithdrawUn.setVisibility(View.GONE);
            btnWithdraw.setVisibility(View.VISIBLE);
        } else {
            //声钻数量不足提现，提现按钮不显示
            btnWithdrawUn.setVisibility(View.VISIBLE);
            btnWithdraw.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Receives the value-or-error pair from the exchange Single. It is declared to throw Exception
     * because it runs inside the subscribe callback.
     */
    private void onExchangeResult(ExchangerInfo info, Throwable throwable) throws Exception {
        if (throwable == null) {
            //兑换成功
            showExchangeSuccess(info);
            return;
        }
        // When real-name verification is missing, a dialog appears whose OK opens the real-name
        // web page, and no toast is shown.
        if (throwable instanceof NotRealNameYetException) {
            NotRealNameYetException notRealNameException = (NotRealNameYetException) throwable;
            getDialogManager().showOkDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification),
                    new ConfirmDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(WithdrawActivity.this, UriProvider.getTutuRealNamePage());
                        }
                    });
            return;
        }
        // Any other failure is logged and its message shown as a toast.
        throwable.printStackTrace();
        toast(throwable.getMessage());
    }


    /**
     * Bound to the rule text in bindListeners; opens a guide page under IM_SERVER_URL in the
     * in-app web view.
     */
    private void openGuide(View v) {
        CommonWebViewActivity.start(context, UriProvider.IM_SERVER_URL + "/yinyou/modules/guide/output.html");
    }


    /**
     * Reached through bindBankCard, that is, from the OK button of the bank-card dialog.
     */
    private void startBindBankCardActivity() {
        Intent intent = new Intent(context, BindWithdrawBankCardActivity.class);
        startActivity(intent);
    }

    /**
     * Click target of the bound row while it shows Alipay; passes the current withdrawInfo along.
     */
    private void onAlipayClick(View view) {
        BinderAlipayActivity.start(context, withdrawInfo);
    }

    /**
     * Click target of the bound row after refreshWithdrawView switched it to bank-card details.
     */
    private void onBankCardClick(View view) {
        Intent intent = new Intent(this, BindWithdrawBankCardActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches account info for the current uid. Replies arriving after DESTROY are dropped, and
     * errors are ignored, so the screen keeps whatever info it had.
     */
    private void loadWithdrawUserInfo() {
        WithdrawModel.get()
                .getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<WithdrawInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(WithdrawInfo withdrawInfo) {
                        // This also runs again after refreshEvent repeats the load.
                        onWithdrawInfoLoaded(withdrawInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the tier list; a failure arrives as a message string and goes to
     * onWithdrawListError.
     */
    private void loadWithdrawList() {
        WithdrawModel.get()
                .getWithdrawList()
                .subscribe(new BeanObserver<List<WithdrwaListInfo>>() {
                    @Override
                    public void onSuccess(List<WithdrwaListInfo> withdrwaListInfos) {
                        onWithdrawListLoaded(withdrwaListInfos);
                    }

                    @Override
                    public void onErrorMsg(String s) {
                        onWithdrawListError(s);
                    }
                });
    }


    /**
     * 处理兑换成功
     */
    private void showExchangeSuccess(ExchangerInfo info) {
        // A null result changes nothing and shows no toast; otherwise the displayed balance is the
        // one returned by the exchange.
        if (info != null) {
            tvDiamondNums.setText(NumberFormatUtil.format(info.diamondNum));
            toast("提现成功");
        }
    }

    private void bindListeners() {
        // This row is only shown while Alipay is unbound, so tapping it opens the binding screen.
        rlyBinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BinderAlipayActivity.start(WithdrawActivity.this.context, WithdrawActivity.this.withdrawInfo);
            }
        });
        tvWithdrawRule.setOnClickListener(v -> openGuide(v));
        // Hidden, with a no-op listener, until onWithdrawInfoLoaded installs the real toggle.
        tvWithdrawType.setVisibility(View.GONE);
        tvWithdrawType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 提现金额达到银行卡门槛但未绑定银行卡时的提示弹窗
     */
    private void showBankCardMinAmountDialog() {
        if (withdrawInfo == null) {
            return;
        }
        // The minimum amount and the bind request are coloured color_FF3B30. OK goes through
        // BankCardBindListener to bindBankCard.
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        spanTextBuilder.append("为了保障你的资金安全\n单次提现金额")
                .appendWithSpan("达到" + withdrawInfo.getBankCardMinAmount(), new ForegroundColorSpan(getResources().getColor(R.color.color_FF3B30)))
                .append("人民币\n仅支持提现到银行卡\n")
                .appendWithSpan("请先绑定银行卡", new ForegroundColorSpan(getResources().getColor(R.color.color_FF3B30)));
        getDialogManager().showOkCancelDialog(spanTextBuilder.build(), "去绑定", new BankCardBindListener(this));
    }

    private void updateTaxAndIncome() {
        // With no selected tier, the texts stay as initViews left them.
        if (selectedListInfo == null) {
            return;
        }
        // The fee and the actual arrival come straight from the tier through String.valueOf.
        tvTaxMoney.setText(getString(R.string.withdraw_format_tax_money, String.valueOf(selectedListInfo.getWithdrawalFee())));
        tvIncomeMoney.setText(getString(R.string.withdraw_format_income_money, String.valueOf(selectedListInfo.getActualArrival())));
    }

    /**
     * 根据条件刷新提现和绑定
     */
    private void refreshWithdrawView() {
        // Nothing is drawn until a non-null info has loaded.
        if (withdrawInfo == null) {
            return;
        }
        if (!hasWithdrawInfo) {
            return;
        }
        // Type 3 selects the withdraw_type_alipay label; any other value selects the bank-card
        // label.
        if (withdrawAccountType == 3) {
            tvWithdrawType.setText(R.string.withdraw_type_alipay);
        } else {
            tvWithdrawType.setText(R.string.withdraw_type_bank_card);
        }
        tvWithdrawType.setVisibility(View.VISIBLE);
        // The type switch stays hidden when the amount meets the bank-card minimum, when no card
        // is bound, or when the switch is disabled. For example, with a card bound, the switch
        // enabled and a tier below the minimum, the label stays visible.
        if (canWithdraw() || !withdrawInfo.isBindBankCard() ||
                !withdrawInfo.isSwitchButtonShow()) {
            tvWithdrawType.setVisibility(View.INVISIBLE);
        }
        // Cleared first, so a click target from an earlier refresh does not survive the unbound
        // branch, which sets none.
        rlyBinderSucceed.setOnClickListener(null);
        if (!isAlipayBound()) {
            // 未绑定支付的情况
            rlyBinder.setVisibility(View.VISIBLE);
            rlyBinderSucceed.setVisibility(View.GONE);
        } else {
            // 已经绑定了支付宝的情况
            rlyBinder.setVisibility(View.GONE);
            rlyBinderSucceed.setVisibility(View.VISIBLE);
            // The row defaults to Alipay details; the branch below may overwrite the icon, both
            // texts and the click target.
            zhifubao.setImageResource(R.drawable.icon_zhifubao);
            tvAlipayAccount.setText(getString(R.string.withdraw_format_alipay_account, withdrawInfo.zxcAccount));
            tvAlipayName.setText(getString(R.string.withdraw_format_alipay_name, withdrawInfo.zxcAccountName));
            rlyBinderSucceed.setOnClickListener(v -> onAlipayClick(v));
            // Bank-card details replace Alipay when the amount meets the minimum or type 3 was
            // toggled, but only if a card is bound.
            if (canWithdraw() || withdrawAccountType == 3) {
                // 支持银行卡提现，并显示银行卡提现
                if (withdrawInfo.isBindBankCard()) {
                    zhifubao.setImageResource(R.drawable.icon_withdraw_bank_card);
                    tvAlipayAccount.setText(getString(R.string.withdraw_format_bank_card_account, withdrawInfo.getBankCardNum()));
                    tvAlipayName.setText(getString(R.string.withdraw_format_bank_card_name, withdrawInfo.getBankCardName()));
                    rlyBinderSucceed.setOnClickListener(v -> onBankCardClick(v));
                }
            }
        }
    }

    private void initData() {
        // Tiers are laid out three per row, with nested scrolling turned off for the grid.
        GridLayoutManager gridLayoutManagerer = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManagerer);
        recyclerView.setNestedScrollingEnabled(false);
        jewelAdapter = new WithdrawJewelAdapter();
        jewelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 取消所有选中状态
                List<WithdrwaListInfo> data = jewelAdapter.getData();
                // Taps are ignored while the adapter holds no data.
                if (CollectionUtils.isEmpty(data)) {
                    return;
                }
                int total = data.size();
                // Single selection: tapping position 1 of three tiers sets the flags to false,
                // true, false before the redraw.
                for (int i = 0; i < total; i++) {
                    data.get(i).isSelected = position == i ? true : false;
                }
                jewelAdapter.notifyDataSetChanged();
                // The selection must be stored before refreshWithdrawView, updateTaxAndIncome and
                // updateWithdrawButtons read it below.
                selectedListInfo = data.get(position);
                refreshWithdrawView();
                updateTaxAndIncome();
                // When updateWithdrawButtons returns false, no handler is installed and any
                // earlier handler stays attached.
                if (!updateWithdrawButtons()) {
                    return;
                }
                // Each tile tap installs a new handler. It reads selectedListInfo and withdrawInfo
                // when clicked, so it sees later reloads.
                btnWithdraw.setOnClickListener(new WithdrawClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: info loaded, tier chosen, Alipay bound, bank-card
                        // minimum, payment password.
                        if (!hasWithdrawInfo || withdrawInfo == null) {
                            toast("提现信息未加载成功，请关闭界面重试");
                            return;
                        }
                        if (selectedListInfo == null) {
                            toast("请先选择要提现的金额");
                            return;
                        }
                        if (!withdrawInfo.isBindAlipay()) {
                            // Here this is the handler itself, so the dialog's OK calls its
                            // bindAlipay and opens BinderAlipayActivity.
                            getDialogManager().showOkCancelDialog("请先绑定支付宝", "去绑定", new AlipayBindListener(this));
                            return;
                        }
                        // Without a bound card, amounts at or above the minimum are stopped with
                        // the bank-card dialog; smaller amounts continue.
                        if (!withdrawInfo.isBindBankCard()) {
                            if (selectedListInfo.getCashNum() >= withdrawInfo.getBankCardMinAmount()) {
                                showBankCardMinAmountDialog();
                                return;
                            }
                        }
                        // If there is no cached login user, the click does nothing.
                        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                        if (userInfo != null) {
                            // 判断是否设置了支付密码
                            if (userInfo.isBindPaymentPwd()) {
                                // OK dismisses this confirmation and opens the password dialog,
                                // whose entry returns through onPasswordEvent.
                                getDialogManager().showConfirmDialog(
                                        "您将要兑换" + selectedListInfo.getCashProdName(),
                                        true,
                                        new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onOk() {
                                                getDialogManager().dismissDialog();
                                                if (selectedListInfo != null) {
                                                    //弹出密码提示框
                                                    PasswordDialog.newInstance(0L).show(getSupportFragmentManager());
                                                } else {
                                                    toast("兑换失败");
                                                }

                                            }
                                            @Override
                                            public void onCancel() {
                                                getDialogManager().dismissDialog();
                                            }
                                        });
                            } else {
                                //进入设置支付密码界面
                                ModifyPwdActivity.start(WithdrawActivity.this, 3);
                            }
                        }
                    }

                    // Reached through bindAlipay when the Alipay dialog's OK is pressed.
                    private void openAlipayBinder() {
                        BinderAlipayActivity.start(context, withdrawInfo);
                    }

                    @Override
                    public void bindAlipay() {
                        openAlipayBinder();
                    }
                });
            }
        });
        recyclerView.setAdapter(jewelAdapter);
        // The two requests are independent and either may finish first; no tier is selected until
        // the list arrives and a tile is tapped.
        loadWithdrawUserInfo();
        loadWithdrawList();
        // The tip line is shown only if getTaxInfo returns a value at this moment; it is not read
        // again later.
        TaxInfo taxInfo = WithdrawModel.get().getTaxInfo();
        if (taxInfo != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(taxInfo.getTips());
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    public void requestExchange(String password) {
        // When the amount meets the bank-card minimum, type 3 is sent regardless of the toggle.
        // For example, cashNum 500 with a minimum of 500 sends 3 even while withdrawAccountType is
        // 1.
        int accountType = canWithdraw() ? 3 : withdrawAccountType;
        // The password passes through DESAndBase64 before it is sent. selectedListInfo must be
        // non-null here, which onPasswordEvent checks.
        WithdrawModel.get()
                .requestExchange(AuthModel.get().getCurrentUid(), selectedListInfo.cashProdId, DESAndBase64(password), accountType)
                .subscribe((exchangerInfo, throwable) -> {
                    //处理兑换结果
                    onExchangeResult(exchangerInfo, throwable);
                });
    }

    public void onWithdrawListLoaded(List<WithdrwaListInfo> withdrwaListInfos) {
        // A null or empty list leaves the current grid untouched.
        if (withdrwaListInfos != null && withdrwaListInfos.size() > 0) {
            jewelAdapter.setNewData(withdrwaListInfos);
        }
    }
    public void onWithdrawListError(String error) {
        // The error text itself is not shown.
        toast("获取提现列表失败");
    }

    public void onWithdrawInfoLoaded(WithdrawInfo info) {
        // A null reply marks info as missing but keeps the old object, so canWithdraw and
        // refreshWithdrawView stop using it.
        if (info == null) {
            hasWithdrawInfo = false;
            return;
        }
        hasWithdrawInfo = true;
        withdrawInfo = info;
        tvDiamondNums.setText(NumberFormatUtil.format(info.diamondNum));
        // The server's default type becomes the starting toggle value.
        withdrawAccountType = withdrawInfo.getDefaultWithdrawAccountType();
        // Replaces the no-op listener from bindListeners. Each tap switches 1 to 3 and any other
        // value to 1, then redraws.
        tvWithdrawType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (withdrawAccountType == 1) {
                    withdrawAccountType = 3;
                } else {
                    withdrawAccountType = 1;
                }
                refreshWithdrawView();
            }
        });
        refreshWithdrawView();
    }
    @Override
    public void initTitleBar(String title) {
        // The title bar is looked up here rather than injected. The back arrow finishes the
        // activity, and the text action opens the withdrawal bill list.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        TitleBar.TextAction action = new TitleBar.TextAction("提现记录") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(getApplicationContext(), WithdrawBillsActivity.class));
            }
        };

        titleBar.addAction(action);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Must come before initViews, which uses the injected views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so password and refresh events reach this
        // screen while it exists.
        EventBus.getDefault().register(this);
        initTitleBar(getString(R.string.withdraw));
        initViews();
        bindListeners();
        // Runs last because it needs the views set up by the calls above.
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEvent(PasswordEvent event) {
        // Only money-type password entries start an exchange, and only while a tier is selected.
        if (event.getType() == PasswordDialog.TYPE_MONEY && selectedListInfo != null) {
            requestExchange(event.getPassword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshInfo refreshInfo) {
        // Any posted RefreshInfo reloads the account info, which redraws the payout row.
        loadWithdrawUserInfo();
    }

    /**
     * 绑定支付宝的接口定义
     */
    interface BindAlipayClick {
        /**
         * Implemented by WithdrawClickListener and called by AlipayBindListener.onOk.
         */
        void bindAlipay();
    }

    /**
     * 提现按钮的点击监听，同时提供绑定支付宝的入口
     */
    abstract class WithdrawClickListener implements View.OnClickListener, BindAlipayClick {
    }

    /**
     * Public so that BankCardBindListener can call it from the bank-card dialog.
     */
    public void bindBankCard() {
        startBindBankCardActivity();
    }

}
