/*
 * Shows the user's diamond balance and a three-column grid of recharge packages, lets the user
 * pick a package and a payment channel, and starts payment through PaymentActivity, whose outcome
 * is handled in onActivityResult. After onCreate builds the views, initRecyclerView requests the
 * package list and the wallet info at the same time; the wallet's defaultPay decides which channel
 * row comes first and whether the second row hides behind the "more" row. chargeList,
 * bigChargeList, chargeListSize, payType and selectedBean are shared by the loaders and the click
 * handlers: switching channel appends or removes the big packages, and chargeListSize tells
 * whether they are currently appended. Union pay results are polled through queryDisposable, and
 * EventBus events are only received between onResume and onPause.
 */
package com.pelmebex.moshen.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends BaseActivity {

    private TextView goldText;
    private ImageView firstTypeIcon;
    private LinearLayout firstTypeLayout;
    private ImageView firstSelectedIcon;
    private LinearLayout secondTypeLayout;
    private ImageView secondTypeIcon;
    private ImageView secondSelectedIcon;
    private TextView chargeButton;
    private TextView agreementText;
    private RecyclerView recyclerView;
    private TextView firstTypeText;
    private TextView secondTypeText;
    private LinearLayout moreLayout;
    private ChargeAdapter chargeAdapter;
    /**
     * Package that onChargeClick and showConfirmPaymentDialog act on; setChargeList sets it to the
     * default-priced item and selectChargeItem sets it on tap. While it is null, both handlers
     * return without doing anything.
     */
    private ChargeBean selectedBean;
    private boolean isFromH5;
    /**
     * Compared in onActivityResult, separately from the payment branch; a RESULT_OK result with
     * this code opens ModifyPwdActivity with mode 3.
     */
    private final int requestCode = 200;
    /**
     * Channel key passed to PaymentActivity, either "wx" or "alipay_v2"; loadChargeList's callback
     * also reads it to decide whether the big packages are appended.
     */
    private volatile String payType = "wx";
    /**
     * Holds only union pay polling subscriptions; it is only cleared in this class, so later polls
     * can still be added to it.
     */
    private CompositeDisposable queryDisposable = new CompositeDisposable();
    List<ChargeBean> chargeList;
    /**
     * Packages offered only while Alipay is the selected channel; updatePaymentSelection moves
     * them in and out of chargeList.
     */
    List<ChargeBean> bigChargeList;
    /**
     * Size of the standard list as received, used as a baseline: with 6 standard and 2 big
     * packages, a size of 8 means the big ones are appended and a size of 6 means they are not.
     */
    private int chargeListSize;

    /**
     * The refresh event is posted only when the activity was launched by startFromH5 with true, so
     * a listening web view can refresh.
     */
    private void finishWithRefresh() {
        finish();
        if (isFromH5) {
            EventBus.getDefault().post(new WebViewRefreshEvent());
        }
    }

    /**
     * Used when all channels are offered, and when the user taps the "more" row.
     */
    private void showSecondTypeLayout() {
        moreLayout.setVisibility(View.GONE);
        secondTypeLayout.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        // The flag is read during onCreate, so it is set before finishWithRefresh can run.
        isFromH5 = getIntent().getBooleanExtra("isFromH5", false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Non-compact mode keeps the item height defined in the layout.
        chargeAdapter = new ChargeAdapter(false);
        recyclerView.setAdapter(chargeAdapter);
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // The two requests run concurrently and may answer in either order. updatePaymentSelection
        // touches the big list only once bigChargeList is set, and loadChargeList appends the big
        // list itself if Alipay is already chosen.
        loadChargeList();
        loadWalletInfo();

    }

    private void onTitleLeftClick(View view) {
        onLeftClickListener();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectChargeItem(position);
    }

    private void onBackClick(View view) {
        finishWithRefresh();
    }

    /**
     * Runs when a poll request fails or no accepted result arrives within the 5-second timeout; it
     * closes the progress dialog and shows the error's message.
     */
    private void onQueryError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        getDialogManager().dismissDialog();
        toast(throwable.getMessage());
    }

    /**
     * Completion handler: all five polls answered but none passed the filter, so the payment
     * result is reported as still pending.
     */
    private void onPaymentDelayed() throws Exception {
        getDialogManager().dismissDialog();
        toast(R.string.toast_payment_result_delayed);
    }

    /**
     * The first accepted result ends polling; clearing the composite keeps it usable for later
     * queries.
     */
    private void onQueryResult(ServiceResult result) throws Exception {
        getDialogManager().dismissDialog();
        disposeQuery();
        if (result != null) {
            toast(result.getMessage());
            // Only code 200 clears the first-charge flag and reloads the packages. A 30014
            // response also passes the poll filter, but it just shows its message and stops
            // polling.
            if (result.getCode() == 200) {
                // Clearing the flag keeps onResume from repeating this reload.
                PayModel.get().setFirstChargeSuccess(false);
                loadChargeList();
            }
        }
    }

    /**
     * Bound by showAliFirst to the first row. defaultPay is captured when the listener is set, so
     * the icon mapping in updatePaymentSelection matches the row order.
     */
    private void onAliPaymentClick(int defaultPay, View view) {
        updatePaymentSelection("alipay_v2", defaultPay);
    }

    private void onWxPaymentClick(int defaultPay, View view) {
        updatePaymentSelection("wx", defaultPay);
    }

    private void onMoreClick(View view) {
        showSecondTypeLayout();
    }

    /**
     * The non-cancelable progress dialog stays up until onActivityResult dismisses it.
     */
    private void onChargeClick(View view) {
        if (selectedBean == null) {
            return;
        }
        getDialogManager().showProgressDialog(this, false);
        PaymentActivity.start(this, payType, selectedBean.chargeProdId);
    }

    private void onAgreementClick(View view) {
        CommonWebViewActivity.start(this, UriProvider.getRechargeAgreementUrl());
    }

    private void onWxPaymentSelected(int defaultPay, View view) {
        updatePaymentSelection("wx", defaultPay);
    }

    private void onAliPaymentSelected(int defaultPay, View view) {
        updatePaymentSelection("alipay_v2", defaultPay);
    }

    /**
     * Stores the chosen card on UnionPayModel before the password dialog opens.
     */
    private void onBankCardSelected(BankCardBean item) {
        UnionPayModel.getInstance().setSelectedBankInfo(item);
        PasswordDialog.newInstance().show(getSupportFragmentManager());
    }



    private void queryUnionPayResult() {
        UnionPayOrder unionPayOrder = UnionPayModel.getInstance().getUnionPayOrder();
        // Without a pending order there is nothing to poll, so the method only closes the dialog.
        if (unionPayOrder == null) {
            getDialogManager().dismissDialog();
            return;
        }
        getDialogManager().showProgressDialog(this, getString(R.string.tips_querying_payment_result), false);
        // Poll the order result once a second, at most five times
        Observable<ServiceResult<String>> io_main = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> UnionPayModel.getInstance().unionPayResult(unionPayOrder.getOrderNo())
                        .toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(serviceResult -> serviceResult.getCode() == 200 || serviceResult.getCode() == 30014)
                .timeout(5, TimeUnit.SECONDS);
        // Ticks at 0 to 4 seconds each request the order status. The first accepted response goes
        // to onQueryResult, which clears queryDisposable and ends the stream. If all five
        // responses are rejected, the stream completes into onPaymentDelayed. If no accepted
        // response arrives within 5 seconds, the stream ends in onQueryError.
        queryDisposable.add(io_main.subscribe(serviceResult -> onQueryResult(serviceResult), throwable -> onQueryError(throwable), () -> onPaymentDelayed()));
    }

    /**
     * Swaps icons, labels and listeners so Alipay is in the first row. For check users, only that
     * Alipay row stays visible, which matches updateWalletInfo forcing "alipay_v2" for them.
     */
    private void showAliFirst(int defaultPay) {
        firstTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ali_charge));
        secondTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wechat_charge));
        firstTypeText.setText("支付宝");
        secondTypeText.setText("微信");
        firstTypeLayout.setOnClickListener(view -> onAliPaymentClick(defaultPay, view));
        secondTypeLayout.setOnClickListener(view -> onWxPaymentClick(defaultPay, view));
        if (CheckUtils.isCheckUser()) {
            firstTypeLayout.setVisibility(View.VISIBLE);
            secondTypeLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the beans in the adapter's own data list, so the selection flag lives on each bean.
     * The position is not bounds-checked, so callers must pass a valid index.
     */
    private void selectChargeItem(int position) {
        List<ChargeBean> chargeBeanList = chargeAdapter.getData();
        if (CollectionUtils.isEmpty(chargeBeanList)) {
            return;
        }

        // Items with an empty product name are drawn blank by ChargeAdapter, and this check keeps
        // them from becoming selectedBean.
        if (TextUtils.isEmpty(chargeBeanList.get(position).getProdName())) {
            return;
        }

        selectedBean = chargeBeanList.get(position);
        int size = chargeBeanList.size();
        // Exactly one item ends up flagged; for example, tapping position 2 of 6 leaves only item
        // 2 selected.
        for (int i = 0; i < size; i++) {
            chargeBeanList.get(i).isSelected = (position == i);
        }
        chargeAdapter.notifyDataSetChanged();
    }

    private void bindClickListeners() {
        moreLayout.setOnClickListener(this::onMoreClick);
        chargeButton.setOnClickListener(this::onChargeClick);
        agreementText.setOnClickListener(this::onAgreementClick);

    }

    /**
     * Per the existing comments in updatePaymentSelection, values 1 and 2 are single-channel
     * defaults: they show one row plus "more". Values 3 and 4 show both rows, and any other value
     * falls back to both rows with WeChat first. For example, defaultPay 3 sets "alipay_v2" and
     * shows both rows with Alipay on top.
     */
    private void updateWalletInfo(WalletInfo walletInfo) {
        if (walletInfo == null) {
            return;
        }
        goldText.setText(getString(R.string.charge_gold, walletInfo.getDiamondNum()));
        switch (walletInfo.getDefaultPay()) {
            case 2:
                payType = "wx";
                showMoreLayoutOnly();
                showWxFirst(walletInfo.getDefaultPay());
                break;
            case 1:
                payType = "alipay_v2";
                showMoreLayoutOnly();
                showAliFirst(walletInfo.getDefaultPay());
                break;
            case 4:
                payType = "wx";
                showSecondTypeLayout();
                showWxFirst(walletInfo.getDefaultPay());
                break;
            case 3:
                payType = "alipay_v2";
                showSecondTypeLayout();
                showAliFirst(walletInfo.getDefaultPay());
                break;
            default:
                showWxDefault(walletInfo.getDefaultPay());
        }
        // Check users are switched to Alipay whatever defaultPay says, so the selected channel is
        // the only visible row.
        if (CheckUtils.isCheckUser()) {
            updatePaymentSelection("alipay_v2", walletInfo.getDefaultPay());
        } else {
            updatePaymentSelection(payType, walletInfo.getDefaultPay());
        }
    }

    private void showWxFirst(int defaultPay) {
        firstTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wechat_charge));
        secondTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ali_charge));
        firstTypeText.setText("微信");
        secondTypeText.setText("支付宝");
        firstTypeLayout.setOnClickListener(view -> onWxPaymentSelected(defaultPay, view));
        secondTypeLayout.setOnClickListener(view -> onAliPaymentSelected(defaultPay, view));
        if (CheckUtils.isCheckUser()) {
            firstTypeLayout.setVisibility(View.GONE);
            secondTypeLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the second channel behind the "more" row; tapping "more" calls showSecondTypeLayout.
     */
    private void showMoreLayoutOnly() {
        moreLayout.setVisibility(View.VISIBLE);
        secondTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Reached for result code -100. The dialog shows selectedBean's price and hands the picked
     * card to onBankCardSelected.
     */
    private void showConfirmPaymentDialog() {
        if (selectedBean == null) {
            return;
        }
        ConfirmPaymentDialog dialog = ConfirmPaymentDialog.newInstance(selectedBean.getMoney(), item -> onBankCardSelected(item));
        dialog.show(getSupportFragmentManager(), ConfirmPaymentDialog.class.getName());
    }

    /**
     * Returns without opening the page when no login user is cached.
     */
    public static void start(Context context) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if(context == null || userInfo == null){
            return;
        }
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same guard as start; the flag is read back in initRecyclerView and controls the refresh
     * event on exit.
     */
    public static void startFromH5(Context context, boolean isFromH5) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if(context == null || userInfo == null){
            return;
        }
        Intent intent = new Intent(context, ChargeActivity.class);
        intent.putExtra("isFromH5", isFromH5);
        context.startActivity(intent);
    }


    private void initViews() {
        goldText = findViewById(R.id.tv_gold);
        firstTypeLayout = findViewById(R.id.ll_type_first);
        firstSelectedIcon = findViewById(R.id.iv_sel_first);
        firstTypeIcon = findViewById(R.id.iv_type_first);
        secondTypeLayout = findViewById(R.id.ll_type_second);
        moreLayout = findViewById(R.id.ll_more);
        secondSelectedIcon = findViewById(R.id.iv_sel_second);
        chargeButton = findViewById(R.id.tv_charge);
        agreementText = findViewById(R.id.tv_agreement);
        secondTypeIcon = findViewById(R.id.iv_type_second);
        firstTypeText = findViewById(R.id.tv_type_first);
        secondTypeText = findViewById(R.id.tv_type_second);
    }

    private void showWxDefault(int defaultPay) {
        payType = "wx";
        showSecondTypeLayout();
        showWxFirst(defaultPay);
    }


    /**
     * Sets the check icons by row position, not by channel, so callers must pass the arguments in
     * the order that matches the row layout.
     */
    private void updateSelection(boolean isWxSelected, boolean isAliSelected) {
        firstSelectedIcon.setSelected(isWxSelected);
        secondSelectedIcon.setSelected(isAliSelected);
    }

    /**
     * Clears the CompositeDisposable so current polls stop while later union pay polls in this
     * activity can still be added and run.
     */
    private void disposeQuery() {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.clear();
        }
    }

    /**
     * Preselects a default package: price 1 if any item costs 1, otherwise price 6. For example,
     * [6, 30, 98] selects 6 and [1, 6, 30] selects 1. Every item with that price is flagged and
     * selectedBean becomes the last one. If no item matches, nothing is flagged and selectedBean
     * keeps its old value. A null or empty list leaves the adapter unchanged.
     */
    public void setChargeList(List<ChargeBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        boolean hasDefault = false;
        int DEFAULT_MONEY = 6;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ChargeBean item = list.get(i);
            if (item.getMoney() == 1) {
                hasDefault = true;
                break;
            }
        }
        if (hasDefault) {
            DEFAULT_MONEY = 1;
        }

        for (int i = 0; i < size; i++) {
            ChargeBean item = list.get(i);
            item.isSelected = item.getMoney() == DEFAULT_MONEY;
            if (item.getMoney() == DEFAULT_MONEY) {
                selectedBean = item;
            }
        }
        chargeAdapter.setNewData(list);
    }


    public void showError(String error) {
        toast(error);
    }

    @Override
    public void initWhiteTitleBar(String text) {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(text);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.color_333333));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setCommonBackgroundColor(getResources().getColor(R.color.transparent));
            mTitleBar.setLeftClickListener(view -> {
                onTitleLeftClick(view);
            });
        }
    }

    /**
     * Errors are ignored; the subscription is tracked in the BaseActivity's mCompositeDisposable.
     */
    public void loadWalletInfo() {
        UserInfo ui = UserModel.get().getCacheLoginUserInfo();
        if (ui == null) {
            return;
        }

        PayModel.get().getWalletInfo(ui.getUid())
                .subscribe(new SingleObserver<WalletInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(WalletInfo walletInfo) {
                        updateWalletInfo(walletInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Stores the standard list, its size as the baseline, and the big list, then preselects the
     * default package.
     */
    public void loadChargeList() {
        PayModel.get().getChargeList(1, AuthModel.get().getCurrentUid())
                .subscribe(new BeanObserver<ChargeListResult>() {
                    @Override
                    public void onSuccess(ChargeListResult result) {
                        if (result == null) {
                            return;
                        }
                        bigChargeList = result.getBigList();
                        chargeList = result.getList();
                        chargeListSize = result.getList().size();
                        ChargeActivity.this.setChargeList(result.getList());
                        // If Alipay is already selected when this response arrives, the big
                        // packages are appended here, because no channel switch will add them. For
                        // example, 6 standard and 2 big packages give 8 items while chargeListSize
                        // stays 6.
                        if (Objects.equals(payType, "alipay_v2") && !CollectionUtils.isEmpty(bigChargeList)) {
                            chargeList.addAll(bigChargeList);
                            chargeAdapter.setNewData(chargeList);
                            chargeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        ChargeActivity.this.showError(errorMsg);
                    }
                });
    }

    /**
     * Switching to Alipay appends the big packages only when the list is at baseline size, so
     * repeated Alipay taps do not duplicate them. Any other channel removes them by equality;
     * removing an item that is not in the list changes nothing.
     */
    public void updatePaymentSelection(String payType, int defaultPay) {
        this.payType = payType;
        boolean isWxPay = Objects.equals(this.payType, "wx");
        boolean isAliPay = Objects.equals(this.payType, "alipay_v2");
        // The big charge items are only offered with Alipay
        if (!CollectionUtils.isEmpty(bigChargeList)) {
            if (isAliPay) {
                if (chargeList.size() == chargeListSize) {
                    for (ChargeBean item : bigChargeList) {
                        chargeList.add(item);
                    }
                    chargeAdapter.setNewData(chargeList);
                    chargeAdapter.notifyDataSetChanged();
                }
            } else {

                if (chargeList.size() > chargeListSize) {
                    // Big packages are present, so the selection moves to item 0 before they are
                    // removed, so a big package cannot stay selected. If item 0 has no product
                    // name, the selection stays as it was.
                    selectChargeItem(0);
                }

                for (ChargeBean item : bigChargeList) {
                    chargeList.remove(item);
                }
                chargeAdapter.setNewData(chargeList);
                chargeAdapter.notifyDataSetChanged();
            }
        }

        // Values 1 and 3 put Alipay in the first row, so the icons are set in swapped order; every
        // other value uses the WeChat-first order.
        switch (defaultPay) {
            case 2: //默认支付方式为微信
                updateSelection(isWxPay, isAliPay);
                break;
            case 4: //默认支付方式为全部支付
                updateSelection(isWxPay, isAliPay);
                break;
            case 1: //默认支付方式为支付宝
                firstSelectedIcon.setSelected(isAliPay);
                secondSelectedIcon.setSelected(isWxPay);
                break;
            case 3://默认方式为支付宝
                firstSelectedIcon.setSelected(isAliPay);
                secondSelectedIcon.setSelected(isWxPay);
                break;
            default:
                updateSelection(isWxPay, isAliPay);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is closed for every result, including canceled ones, before the
        // RESULT_OK check.
        getDialogManager().dismissDialog();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A payment result arrives as a PaymentResult under "key_pay_result"; its code string is
        // converted with AccountUtil.toInt and dispatched below.
        if (requestCode == 1000 && data != null && data.getExtras() != null) {
            PaymentResult result = data.getParcelableExtra("key_pay_result");
            if (result != null) {
                switch (AccountUtil.toInt(result.getCode())) {
                    case -101: {
                        queryUnionPayResult();   // 银联支付成功后再次查询结果
                    }
                    break;
                    // Leads to the confirm dialog, then card selection, then the password dialog.
                    case -100: {
                        showConfirmPaymentDialog();
                    }
                    break;
                    // Offers a dialog that opens the real-name page.
                    case 10108: {
                        getDialogManager().showOkDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification), new ConfirmDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(ChargeActivity.this, UriProvider.getTutuRealNamePage());
                            }
                        });
                    }
                    break;
                    // Offers a dialog that opens the bank-card agreement screen.
                    case 30006: {
                        getDialogManager().showOkDialog(getString(R.string.tips_need_bind_bank_card_first), new ConfirmDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                AddBankCardAgreementActivity.start(ChargeActivity.this);
                            }
                        });
                    }
                    break;
                    // Any other code shows the result's message and requests the wallet info
                    // again.
                    default: {
                        toast(result.getMsg());
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();
                    }
                    break;
                }
            }
        }
        // Checked independently of the payment branch above, so it runs even when the payment
        // branch did not match.
        if (requestCode == this.requestCode) {
            ModifyPwdActivity.start(this, 3);
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; finishWithRefresh then posts the refresh event for H5
        // launches.
        super.onBackPressed();
        finishWithRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);


        // Must run before the next call, because it assigns mTitleBar, which the next call
        // dereferences.
        initWhiteTitleBar(getString(R.string.label_charge_gold));
        mTitleBar.setLeftClickListener(this::onBackClick);
        mTitleBar.addAction(new TitleBar.TextAction("我的收益", getResources().getColor(R.color.color_333333)) {
            @Override
            public void performAction(View view) {
                CommonWebViewActivity.start(ChargeActivity.this,UriProvider.getMyIncomeUrl());
            }
        });
        // Views are bound before initRecyclerView starts the loads, because the load callbacks
        // write into these views.
        initViews();
        bindClickListeners();
        initRecyclerView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running union pay poll so its callbacks do not touch dialogs after
        // destruction.
        disposeQuery();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPassword(PasswordEvent event) {
        getDialogManager().showProgressDialog(this);
        PaymentActivity.startToPay(this, "fastpay", event.getPassword());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent event) {
        // Reads the wallet from PayModel rather than from the event; a null wallet is ignored.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            updateWalletInfo(walletInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are delivered only while the page is
        // in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The flag is cleared before reloading, so the list reloads once per flagged charge.
        if (PayModel.get().isFirstChargeSuccess()) {
            PayModel.get().setFirstChargeSuccess(false);
            loadChargeList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        // Same handling as onGetWalletInfo, triggered by an update event instead.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            updateWalletInfo(walletInfo);
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
    }
}
