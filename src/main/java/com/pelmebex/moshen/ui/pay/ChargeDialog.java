/*
 * Runs a recharge screen as a bottom-anchored activity: it loads purchasable charge items into a
 * three-column grid and loads the user's wallet, whose default-pay setting decides whether Alipay
 * or WeChat is listed first and whether both rows show. The chosen pay type lives in payType and
 * also shapes the grid, because the big-list items are appended only while "alipay_v2" is selected
 * and removed otherwise, with chargeListSize remembering the base length. The charge button passes
 * payType and the selected item to PaymentActivity, and onActivityResult branches on the returned
 * code: it polls a UnionPay order result, prompts for certification or a bank card, or opens a
 * bank-card confirmation followed by a password dialog, and a PasswordEvent then starts a fastpay
 * payment. EventBus events are received only between onResume and onPause, and the polling
 * subscription lives in subscriptions, which is disposed in onDestroy.
 */
package com.pelmebex.moshen.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bank_card.bean.BankCardBean;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.ChargeListResult;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.PaymentActivity;
import com.pelmebex.core.pay.bean.ChargeBean;
import com.pelmebex.core.pay.bean.PaymentResult;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.pay.bean.unionpay.UnionPayOrder;
import com.pelmebex.core.pay.event.GetWalletInfoEvent;
import com.pelmebex.core.pay.event.UpdateWalletInfoEvent;
import com.pelmebex.core.pay.model.unionpay.UnionPayModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.CheckUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.web.event.WebViewRefreshEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bank_card.activity.AddBankCardAgreementActivity;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeDialog extends BaseActivity {
    private ChargeAdapter chargeAdapter;
    private LinearLayout moreLayout;
    /**
     * Holds the base items from the last charge-list load, followed by bigChargeList's items while
     * Alipay is selected; selectPayType edits it in place and hands it back to the adapter after
     * each edit.
     */
    List<ChargeBean> chargeList;
    /**
     * The item that the charge button and the bank-card confirmation act on; it is set by
     * setChargeList's default pick or by a grid tap, and stays null until one of these happens.
     */
    private ChargeBean selectedCharge;
    private LinearLayout firstTypeLayout;
    private LinearLayout secondTypeLayout;
    private TextView chargeButton;
    private TextView agreementText;
    private RecyclerView recyclerView;
    private TextView goldText;
    /**
     * Stays null until the first charge list arrives, which keeps selectPayType from touching the
     * grid before then.
     */
    List<ChargeBean> bigChargeList;
    private boolean fromH5;
    private ImageView firstTypeIcon;
    private ImageView secondTypeIcon;
    private TextView firstTypeText;
    private TextView secondTypeText;
    /**
     * Base list length at load time. chargeList is longer than this exactly when the big items are
     * appended, e.g. 6 base plus 2 big gives 8 > 6.
     */
    private int chargeListSize;

    /**
     * The refresh event is posted only when the screen was opened with the isFromH5 extra; start
     * never sets that extra, so launches through start just finish.
     */
    private void finishWithRefresh() {
        finish();
        if (!fromH5) {
            return;
        }
        EventBus.getDefault().post(new WebViewRefreshEvent());
    }

    private void showSecondType() {
        moreLayout.setVisibility(View.GONE);
        secondTypeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The charge list and the wallet load at the same time and may return in either order; both
     * loadChargeList and selectPayType check payType, so the big items end up appended either way.
     */
    private void initRecyclerView() {
        fromH5 = getIntent().getBooleanExtra("isFromH5", false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        chargeAdapter = new ChargeAdapter(true);
        recyclerView.setAdapter(chargeAdapter);
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> onChargeItemClick(adapter, view, position));
        loadChargeList();
        // 加载钱包信息
        loadWalletInfo();
    }

    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectChargeItem(position);
    }

    private void onBackClick(View view) {
        finishWithRefresh();
    }

    private void onPayQueryTimeout() throws Exception {
        getDialogManager().dismissDialog();
        toast(R.string.toast_payment_result_delayed);
    }

    /**
     * The filter in pollPaymentResult lets only codes 200 and 30014 reach here. Only 200 clears
     * the first-charge flag and reloads the grid, so onResume will not reload it a second time.
     */
    private void onPayQueryResult(ServiceResult result) throws Exception {
        getDialogManager().dismissDialog();
        // Clearing the container ends the polling chain once a result arrives. The container
        // stays usable, so a later poll added to it still runs.
        subscriptions.clear();
        if (result != null) {
            toast(result.getMessage());
            if (result.getCode() == 200) {
                PayModel.get().setFirstChargeSuccess(false);
                loadChargeList();
            }
        }
    }

    /**
     * Also receives the TimeoutException raised when five seconds pass with no accepted poll
     * result.
     */
    private void onPayQueryError(Throwable e) throws Exception {
        e.printStackTrace();
        getDialogManager().dismissDialog();
        toast(e.getMessage());
    }

    private void onFirstAlipayClick(int type, View view) {
        selectPayType("alipay_v2", type);
    }

    private void onSecondWechatClick(int hash, View view) {
        selectPayType("wx", hash);
    }

    private void onMoreClick(View view) {
        showSecondType();
    }

    /**
     * Does nothing until an item is selected. The progress dialog shown here is dismissed at the
     * top of onActivityResult, whatever the result code.
     */
    private void onChargeClick(View v) {
        if (selectedCharge == null) return;
        getDialogManager().showProgressDialog(this, false);
        PaymentActivity.start(this, payType, selectedCharge.chargeProdId);
    }

    private void onAgreementClick(View view) {
        CommonWebViewActivity.start(this, UriProvider.getRechargeAgreementUrl());
    }

    private void onFirstWechatClick(int hash, View view) {
        selectPayType("wx", hash);
    }

    private void onSecondAlipayClick(int hash, View view) {
        selectPayType("alipay_v2", hash);
    }

    /**
     * Stores the chosen card in UnionPayModel before the password dialog appears, so the fastpay
     * call started from onGetPassword can use it.
     */
    private void onBankCardSelected(BankCardBean bankCardBean) {
        UnionPayModel.getInstance().setSelectedBankInfo(bankCardBean);
        PasswordDialog.newInstance().show(getSupportFragmentManager());
    }

    /**
     * Without a stored UnionPay order there is nothing to query, so it only closes the progress
     * dialog left over from the payment.
     */
    private void pollPaymentResult() {
        UnionPayOrder order = UnionPayModel.getInstance().getUnionPayOrder();

        if (order == null) {
            getDialogManager().dismissDialog();
            return;
        }
        getDialogManager().showProgressDialog(this, getString(R.string.tips_querying_payment_result), false);
        // Ticks at 0, 1, 2, 3 and 4 seconds. concatMap runs one query at a time, in order. The
        // filter drops every code except 200 and 30014. The timeout errors if five seconds pass
        // without an accepted item after subscribing or after the previous accepted item.
        Observable<ServiceResult<String>> result = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .subscribeOn(Schedulers.io())
                .concatMap(aLong -> UnionPayModel.getInstance().unionPayResult(order.getOrderNo()).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result1 -> result1.getCode() == 200 || result1.getCode() == 30014)
                .timeout(5, TimeUnit.SECONDS);
        // If an accepted result arrives, onPayQueryResult clears the container, which also stops
        // the completion handler. Otherwise, completion after the fifth query ends in
        // onPayQueryTimeout, or the timeout ends in onPayQueryError, whichever comes first.
        subscriptions.add(result.subscribe(result2 -> onPayQueryResult(result2), e -> onPayQueryError(e), () -> onPayQueryTimeout()));
    }

    /**
     * type is captured in the row listeners so that selectPayType maps row highlighting to this
     * order. For check users, only the first row stays visible, and here that row is Alipay.
     */
    private void showAlipayFirst(int type) {
        firstTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_charge_ic_alipay));
        secondTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_charge_ic_wechat));
        firstTypeText.setText("支付宝");
        secondTypeText.setText("微信");
        firstTypeLayout.setOnClickListener(view -> onFirstAlipayClick(type, view));
        secondTypeLayout.setOnClickListener(view -> onSecondWechatClick(type, view));
        if (CheckUtils.isCheckUser()) {
            firstTypeLayout.setVisibility(View.VISIBLE);
            secondTypeLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The position comes from the adapter. A blank list, or an item with an empty product name,
     * leaves the current selection untouched.
     */
    private void selectChargeItem(int position) {
        List<ChargeBean> charges = chargeAdapter.getData();
        if (CollectionUtils.isEmpty(charges)) return;
        if (TextUtils.isEmpty(charges.get(position).getProdName())) return;
        selectedCharge = charges.get(position);
        int size = charges.size();
        for (int i = 0; i < size; i++) {
            // Exactly one item ends up marked, so the adapter redraws a single highlight.
            charges.get(i).isSelected = position == i ? true : false;
        }
        chargeAdapter.notifyDataSetChanged();
    }

    private void bindClickListeners() {
        moreLayout.setOnClickListener(view -> onMoreClick(view));
        chargeButton.setOnClickListener(view -> onChargeClick(view));
        agreementText.setOnClickListener(view -> onAgreementClick(view));
    }

    /**
     * Reached from the initial wallet load and from both wallet EventBus events, so each call
     * resets the row order, the visibility and the pay type.
     */
    private void updateWalletInfo(WalletInfo walletInfo) {
        if (walletInfo == null) return;
        goldText.setText(getString(R.string.charge_gold, walletInfo.getDiamondNum()));
        // Codes 1 and 2 put Alipay or WeChat first with only the "more" row visible. Codes 3 and 4
        // do the same with both rows shown. Any other value behaves like 4. The show-first calls
        // come after the visibility calls, so the check-user overrides inside them win.
        int type = walletInfo.getDefaultPay();
        switch (type) {
            case 1:
                payType = "alipay_v2";
                showMoreLayout();
                showAlipayFirst(type);
                break;
            case 2:
                payType = "wx";
                showMoreLayout();
                showWechatFirst(type);
                break;
            case 3:
                payType = "alipay_v2";
                showSecondType();
                showAlipayFirst(type);
                break;
            case 4:
                payType = "wx";
                showSecondType();
                showWechatFirst(type);
                break;
            default:
                selectWechatDefault(type);
                break;
        }

        // Check users are forced to Alipay, which is the only row their layout leaves visible in
        // both orders.
        if (CheckUtils.isCheckUser()) {
            selectPayType("alipay_v2", type);
        } else {
            selectPayType(payType, type);
        }
    }


    /**
     * For check users only the second row stays visible, and in this order that row is Alipay.
     */
    private void showWechatFirst(int type) {
        firstTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_charge_ic_wechat));
        secondTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.dialog_charge_ic_alipay));
        firstTypeText.setText("微信");
        secondTypeText.setText("支付宝");
        firstTypeLayout.setOnClickListener(view -> onFirstWechatClick(type, view));
        secondTypeLayout.setOnClickListener(view -> onSecondAlipayClick(type, view));

        if (CheckUtils.isCheckUser()) {
            firstTypeLayout.setVisibility(View.GONE);
            secondTypeLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the second row behind the "more" row; showSecondType reverses this when "more" is
     * tapped.
     */
    private void showMoreLayout() {
        moreLayout.setVisibility(View.VISIBLE);
        secondTypeLayout.setVisibility(View.GONE);
    }


    /**
     * Passes the selected item's amount to the bank-card confirmation; onBankCardSelected
     * continues the flow once a card is picked.
     */
    private void showConfirmPaymentDialog() {
        ChargeBean chargeBean = selectedCharge;
        if (chargeBean == null) return;
        ConfirmPaymentDialog.newInstance(chargeBean.getMoney(), bankCardBean -> onBankCardSelected(bankCardBean))
                .show(getSupportFragmentManager(), ConfirmPaymentDialog.class.getName());
    }

    /**
     * Silently does nothing when the context is null or no login user is cached.
     */
    public static void start(Context context) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (context != null && userInfo != null) {
            context.startActivity(new Intent(context, ChargeDialog.class));
        }
    }

    private void findViews() {
        goldText = (TextView) findViewById(R.id.tv_gold);
        firstTypeLayout = (LinearLayout) findViewById(R.id.ll_type_first);
        firstTypeIcon = (ImageView) findViewById(R.id.iv_type_first);
        secondTypeLayout = (LinearLayout) findViewById(R.id.ll_type_second);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        chargeButton = (TextView) findViewById(R.id.tv_charge);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        secondTypeIcon = (ImageView) findViewById(R.id.iv_type_second);
        firstTypeText = (TextView) findViewById(R.id.tv_type_first);
        secondTypeText = (TextView) findViewById(R.id.tv_type_second);
    }

    /**
     * Same result as wallet code 4: WeChat first with both rows shown.
     */
    private void selectWechatDefault(int type) {
        payType = "wx";
        showSecondType();
        showWechatFirst(type);
    }

    /**
     * The first argument sets the selected state of the first row and the second argument sets the
     * second row, whatever payment type each row currently shows.
     */
    private void setTypeSelected(boolean selected, boolean displaySecond) {
        firstTypeLayout.setSelected(selected);
        secondTypeLayout.setSelected(displaySecond);
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added to it, so this runs only at
     * onDestroy.
     */
    private void disposeSubscriptions() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
    }

    /**
     * Checked in onActivityResult only after the RESULT_OK test has passed.
     */
    private final int modifyPwdRequestCode = 200;

    /**
     * Defaults to WeChat until wallet info sets it.
     */
    private volatile String payType = "wx";
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Pre-selects the item costing 1 if one exists, and otherwise the item costing 6. For example,
     * amounts 6, 30 and 98 select the 6 item. Every matching item is marked and selectedCharge
     * ends on the last match. If nothing matches, nothing is marked and selectedCharge keeps its
     * earlier value. A null or empty list leaves the adapter unchanged.
     */
    public void setChargeList(List<ChargeBean> charges) {
        if (charges != null && charges.size() > 0) {
            boolean chargeOneExist = false;
            for (int i = 0; i < charges.size(); ++i) {
                ChargeBean charge = charges.get(i);
                if (charge.getMoney() == 1) {
                    chargeOneExist = true;
                    break;
                }
            }
            int defaultValue = chargeOneExist ? 1 : 6;
            for (int i = 0; i < charges.size(); ++i) {
                ChargeBean charge = charges.get(i);
                charge.isSelected = charge.getMoney() == defaultValue;
                if (defaultValue == charge.getMoney()) {
                    selectedCharge = charge;
                }
            }
            chargeAdapter.setNewData(charges);
        }
    }

    public void showErrorMsg(String errorMsg) {
        toast(errorMsg);
    }

    /**
     * Skipped when no login user is cached. The subscription joins the base class's
     * mCompositeDisposable, and a failed request leaves the wallet display as it was.
     */
    public void loadWalletInfo() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            PayModel.get().getWalletInfo(userInfo.getUid())
                    .subscribe(new SingleObserver<WalletInfo>() {
                        @Override
                        public void onSuccess(WalletInfo walletInfo) {
                            updateWalletInfo(walletInfo);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * A null result changes nothing. Otherwise the base list and the big list both replace their
     * previous values.
     */
    public void loadChargeList() {
        PayModel.get().getChargeList(1, AuthModel.get().getCurrentUid())
                .subscribe(new BeanObserver<ChargeListResult>() {
                    @Override
                    public void onSuccess(ChargeListResult result) {
                        if (result == null) return;
                        bigChargeList = result.getBigList();
                        chargeList = result.getList();
                        // Recorded before any append, so it always counts the base items only.
                        chargeListSize = result.getList().size();
                        setChargeList(result.getList());
                        // Covers wallet info having already switched payType to Alipay before this
                        // response arrived.
                        if (Objects.equals(payType, "alipay_v2") && !CollectionUtils.isEmpty(bigChargeList)) {
                            chargeList.addAll(bigChargeList);
                            chargeAdapter.setNewData(chargeList);
                            chargeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        showErrorMsg(msg);
                    }
                });
    }

    /**
     * 选择支付方式；支付宝时追加大额充值项，其他方式时移除
     */
    public void selectPayType(String payType, int type) {
        this.payType = payType;
        boolean isWechat = Objects.equals(this.payType, "wx");
        boolean isAlipay = Objects.equals(this.payType, "alipay_v2");

        // Until a non-empty big list has loaded, only the row highlighting below changes.
        if(!CollectionUtils.isEmpty(bigChargeList)){
            if(isAlipay){
                // Appends only when the list is at its base length, so choosing Alipay again does
                // not add the big items twice.
                if(chargeList.size()==chargeListSize){
                    for (ChargeBean chargeBean:bigChargeList) {
                        chargeList.add(chargeBean);
                    }
                    chargeAdapter.setNewData(chargeList);
                    chargeAdapter.notifyDataSetChanged();
                }
            }else{
                // Moves the selection to the first base item before the big items are removed, so
                // selectedCharge cannot point at an item that left the grid.
                if(chargeList.size()>chargeListSize){
                    selectChargeItem(0);
                }
                for (ChargeBean chargeBean:bigChargeList) {
                    // Removes by equality; items that are already absent are simply skipped.
                    chargeList.remove(chargeBean);
                }
                chargeAdapter.setNewData(chargeList);
                chargeAdapter.notifyDataSetChanged();
            }
        }

        // Codes 1 and 3 list Alipay first; the others list WeChat first. For example, with type 2
        // and "alipay_v2", the first (WeChat) row is unselected and the second (Alipay) row is
        // selected.
        switch (type) {
            case 1:
                setTypeSelected(isAlipay, isWechat);
                break;
            case 2:
                setTypeSelected(isWechat, isAlipay);
                break;
            case 3:
                setTypeSelected(isAlipay, isWechat);
                break;
            case 4:
                setTypeSelected(isWechat, isAlipay);
                break;
            default:
                setTypeSelected(isWechat, isAlipay);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any progress dialog left by onChargeClick or onGetPassword, even when the payment
        // was cancelled.
        getDialogManager().dismissDialog();
        // A result other than OK also skips the modify-password branch below.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1000 && data != null && data.getExtras() != null) {
            PaymentResult payResult = data.getParcelableExtra("key_pay_result");
            if (payResult != null) {
                switch (AccountUtil.parseInt(payResult.getCode())) {
                    // -101 starts result polling, 10108 and 30006 ask for confirmation before
                    // opening another screen, and -100 opens the bank-card confirmation.
                    case -101:
                        pollPaymentResult();
                        break;
                    case 10108:
                        getDialogManager().showConfirmDialog(
                                getString(R.string.tips_need_to_certification),
                                getString(R.string.go_to_certification),
                                new ConfirmDialog.OnOkListener() {
                                    @Override
                                    public void onOk() {
                                        CommonWebViewActivity.start(ChargeDialog.this, UriProvider.getTutuRealNamePage());
                                    }
                                }
                        );
                        break;
                    case 30006:
                        getDialogManager().showConfirmDialog(getString(R.string.tips_need_bind_bank_card_first), new ConfirmDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                AddBankCardAgreementActivity.start(ChargeDialog.this);
                            }
                        });
                        break;
                    case -100:
                        showConfirmPaymentDialog();
                        break;
                    default:
                        // Shows the server message and requests wallet info again; the returned
                        // value is not used here.
                        toast(payResult.getMsg());
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid())
                                .subscribe();
                        break;
                }
            }
        }

        if (requestCode == modifyPwdRequestCode) {
            // 跳转到修改密码界面
            ModifyPwdActivity.start(this, 3);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished the activity; this call adds the refresh event for screens
        // opened with isFromH5.
        finishWithRefresh();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge);
        // Fills the width and the height below the status bar, anchored to the bottom, so the
        // activity appears as a bottom sheet.
        int height = ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getWindow().setGravity(Gravity.BOTTOM);
        initTitleBar("充值");
        mTitleBar.setLeftClickListener(view -> onBackClick(view));
        // The views must be found before listeners are bound and before initRecyclerView starts
        // loads whose callbacks use them.
        findViews();

        bindClickListeners();

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPassword(PasswordEvent event) {
        getDialogManager().showProgressDialog(this);
        PaymentActivity.startToPay(this, "fastpay", event.getPassword());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent event) {
        // Reads the wallet cached in PayModel; the event carries no data that is used here.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            updateWalletInfo(walletInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so payment and wallet events are ignored while
        // the screen is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The flag is cleared before the reload, so it triggers only one refresh.
        if (PayModel.get().isFirstChargeSuccess()) {
            PayModel.get().setFirstChargeSuccess(false);
            /*重新拉去充值列表*/
            loadChargeList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            updateWalletInfo(walletInfo);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
