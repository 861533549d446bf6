/*
 * Screen for sending a red packet of family coins to the current team. init reads the family and
 * the current team, fills the coin name, member count, balance, fee rate and default fee labels,
 * checks on the server that family coins are still open, and refreshes the balance. One
 * TextWatcher serves both the amount and count fields, telling them apart by focus. Pressing send
 * validates the input and shows a confirmation dialog. On confirm, team membership and mute state
 * are checked before TeamViewModel sends the packet and it is posted as an IM message.
 */
package com.pelmebex.moshen.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityLuckyMoneyCreationBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * <pre>
 *     desc   : 创建红包界面
 * </pre>
 */
@LayoutId(R.layout.activity_lucky_money_creation)
public class LuckyMoneyCreationActivity extends BaseBindingActivity<ActivityLuckyMoneyCreationBinding>
        implements View.OnClickListener, TextWatcher {
    /**
     * Family of the current user, taken at init; it supplies the coin name, fee rate and balance
     * used by every label and check.
     */
    private FamilyInfo familyInfo;
    private TeamInfo teamInfo;
    private TeamViewModel teamViewModel;
    /**
     * Fee rate as a percentage for display only, e.g. a rate of 0.25 gives 25.0 and the label
     * shows "25.0%"; fee sums use the raw rate.
     */
    private double serviceRatePercent;

    public static void start(Context context) {
        Intent starter = new Intent(context, LuckyMoneyCreationActivity.class);
        context.startActivity(starter);
    }

    /**
     * Fetches the family coin balance on the io scheduler and passes the result to
     * onRefreshCurrency on the main thread; bindToLifecycle ties the subscription to the screen's
     * lifecycle.
     */
    @SuppressWarnings("CheckResult")
    private void refreshCurrencyAmount(String uid){
        FamilyModel.Instance().refreshFamilyCurrencyAmount()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshCurrency);
    }

    /**
     * Asks the server whether family coins are still open for the user's family, and closes the
     * screen with a toast if they are not. With no family it does nothing, and load errors are
     * ignored, so the screen stays open.
     */
    @SuppressWarnings("CheckResult")
    private void checkFamilyOpen() {
        if (FamilyModel.Instance().getMyFamily() == null) {
            return;
        }
        FamilyModel.Instance().loadFamilySimpleInfo(
                FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(FamilyInfo data) {
                        if (!data.isOpenMoney()) {
                            toast("已关闭家族币.");
                            finish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_lucky_money_creation));
        // familyInfo and teamInfo must be set before the label calls below, because
        // updateRemainCoin, resetServiceFee and the member count text all dereference them.
        familyInfo = FamilyModel.Instance().getMyFamily();
        teamViewModel = new TeamViewModel();
        teamInfo = TeamModel.get().getCurrentTeamInfo();
        // 服务费率
        serviceRatePercent = familyInfo.getRedPacketRate() * 100;
        // 设置币种名称
        mBinding.tvInputMoneyName.setText(familyInfo.getMoneyName());
        mBinding.tvTotalMoneyName.setText(familyInfo.getMoneyName());
        // 设置团队总人数
        mBinding.tvMemberCount.setText(getString(R.string.text_total_family_member, String.valueOf(teamInfo.getMemberCount())));
        // 剩余币数量
        updateRemainCoin();
        // 设置服务费率
        mBinding.tvServiceRate.setText(getString(R.string.tips_lucky_money_service_interest_rate, serviceRatePercent + "%"));
        // 设置默认的服务费
        resetServiceFee();
        // 设置多少币退回
        mBinding.tvReturnTips.setText(getString(R.string.tips_lucky_money_return_back, familyInfo.getMoneyName()));
        // 设置监听器
        mBinding.etAmount.addTextChangedListener(this);
        mBinding.etCount.addTextChangedListener(this);
        // 发送红包点击事件监听器
        mBinding.setClick(this);
        // 检查当前家族币是否开启
        checkFamilyOpen();
        // updateRemainCoin above shows the cached balance; this request replaces it with the
        // server's value when the response arrives.
        refreshCurrencyAmount(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    /**
     * Styles the title bar red with a white title and a back icon that calls onLeftClickListener;
     * if the layout has no R.id.title_bar nothing is set.
     */
    @Override
    public void initTitleBar(String title) {
        mTitleBar =  findViewById(R.id.title_bar);;
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff5454));
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setLeftImageResource(R.drawable.icon_nav_back);
            mTitleBar.setLeftClickListener(view->onTitleLeftClick(view));
        }
    }

    private void onTitleLeftClick(View view) {
        onLeftClickListener();
    }

    /**
     * Each failed check toasts and returns, so the confirmation dialog opens only for valid input.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ready_to_send) {
            String amount = mBinding.etAmount.getText().toString();
            String count = mBinding.etCount.getText().toString();
            // AccountUtil parses the raw field text; only counts from 1 to 500 and amounts of at
            // least 1 coin get past the next two checks.
            double amountDouble = AccountUtil.parseDouble(amount);
            double countDouble = AccountUtil.parseDouble(count);
            // 发送之前进行数量和总币的控制
            if (countDouble <= 0 || countDouble > 500) {
                toast(getString(R.string.tips_lucky_money_count));
                return;
            }
            if (amountDouble < 1) {
                toast(getString(R.string.tips_lucky_money_amount) + familyInfo.getMoneyName());
                return;
            }
            // The fee is amount times rate, and what is left after the fee must give each packet
            // at least 0.01 coin. With rate 0.25, amount 10 and count 5 give fee 2.5, net 7.5 and
            // 1.5 per packet, which passes. Amount 1 and count 500 give net 0.75 and 0.0015 per
            // packet, which is rejected.
            String serviceAmount = String.valueOf(AccountUtil.parseDouble(amount) * familyInfo.getRedPacketRate());
            // amountString is the formatted fee that the confirmation dialog shows next to the raw
            // amount text.
            String amountString = AccountUtil.formatDouble(AccountUtil.parseDouble(serviceAmount));
            String averageAmount = AccountUtil.formatNumber(String.valueOf(amountDouble - AccountUtil.parseDouble(serviceAmount)));
            if (AccountUtil.parseDouble(averageAmount) / countDouble < 0.01) {
                toast(getString(R.string.tips_lucky_money_average_amount));
                return;
            }
            if (Objects.equals(amount, "") || Objects.equals(count, "")) {
                return;
            }
            // 确认界面
            hideIME();
            // Nothing is sent here; onSendConfirmClick runs only when the user confirms in this
            // dialog.
            getDialogManager().showLuckyMoneyConfirmDialog(amount,
                    amountString,
                    familyInfo.getMoneyName(),this::onSendConfirmClick);
        }
    }

    /**
     * The progress dialog is dismissed by sendLuckyMoney when the member checks fail, or by
     * onSendResult once the request finishes.
     */
    private void onSendConfirmClick(View v) {
        getDialogManager().showProgressDialog(getApplicationContext(), "发送中", false);
        // 发送红包
        sendLuckyMoney();
    }

    /**
     * Only the amount field's text is corrected; focus tells the two watched fields apart. Each
     * setText here fires this watcher again with the corrected text, which then passes these
     * checks unchanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mBinding.etAmount.isFocused()) {
            // 最多只能输入2位小数
            EditText editText = mBinding.etAmount;
            if (s.toString().contains(".")) {
                // More than two digits after the point are cut off. "12.345" has the point at
                // index 2 and length 6, so 6 - 1 - 2 = 3 > 2 and it becomes "12.34", with the
                // cursor at the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }
            // A leading zero may be followed only by a point, so "05" is cut back to "0" while
            // "0.5" stays.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Works on whichever field has focus: the amount field drives the total and fee labels, and
     * the count field drives the over-limit hint.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mBinding.etAmount.isFocused()) {
            String amount = mBinding.etAmount.getText().toString();
            // An empty amount puts the hint text back into the total and fee labels.
            if (Objects.equals(amount, "")) {
                resetServiceFee();
            } else {
                updateServiceFee(amount, AccountUtil.parseDouble(amount));
            }
        }
        if (mBinding.etCount.isFocused()) {
            String countValue = mBinding.etCount.getText().toString();
            // 更新提示显示状态
            TextView topHint = mBinding.tvCountLimitTips;
            // The hint shows only above 500, the same upper bound onClick enforces; INVISIBLE
            // keeps its space in the layout.
            int count1 = AccountUtil.parseInteger(countValue);
            topHint.setVisibility(count1 > 500 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The two NIM calls are blocking queries for the team and for the user's own member record. A
     * user who is no longer in the team, or who is muted, gets a toast and the progress dialog is
     * closed instead of a request being sent.
     */
    @SuppressWarnings("CheckResult")
    private void sendLuckyMoney() {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamInfo.getTid());
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        TeamMember myInfo = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamInfo.getTid(), uid);
        // 检查是否在群或者禁言
        if (!team.isMyTeam()) {
            getDialogManager().dismissDialog();
            toast("你已不在群内");
        } else if (myInfo.isMute()) {
            getDialogManager().dismissDialog();
            toast("你已被禁言，不能发红包");
        } else{
            // An empty greeting falls back to the hint string from resources.
            String greetings = mBinding.etGreetings.getEditableText().toString();
            if (Objects.equals(greetings, "")) {
                greetings = getString(R.string.hint_lucky_money_greetings);
            }
            // Amount and count are parsed again from the fields that onClick already checked, and
            // the result or error is handed to onSendResult.
            teamViewModel.sendLuckyMoney(teamInfo.getTid(),
                    Double.parseDouble(mBinding.etAmount.getText().toString()),
                    Integer.parseInt(mBinding.etCount.getText().toString()),
                    greetings)
                    .compose(this.bindToLifecycle())
                    .subscribe((redPacket, throwable) -> onSendResult(uid,redPacket,throwable));
        }
    }

    /**
     * Dismisses the progress dialog before handling either outcome. On failure it toasts the error
     * message and, for BalanceNotEnoughExeption, also offers a dialog whose OK opens
     * ChargeActivity. The screen stays open after a failure.
     */
    private void onSendResult(String uid, LuckyMoneyInfo redPacket, Throwable throwable) throws Exception {
        getDialogManager().dismissDialog();
        if (throwable != null) {
            throwable.printStackTrace();
            toast(throwable.getMessage());
            if (throwable instanceof BalanceNotEnoughExeption) {
                getDialogManager().showOkCancelDialog("余额不足，请充值", true,
                        new ConfirmDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                // 跳转充值界面
                                ChargeActivity.start(LuckyMoneyCreationActivity.this);
                            }
                        });
            }
            return;
        }
        // 更新发送者的信息
        redPacket.setUid(Integer.parseInt(uid));
        // 设置头像和昵称
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Without a cached login user only the uid is set; avatar and nick stay as the server
        // returned them.
        if (userInfo != null) {
            redPacket.setAvatar(userInfo.getAvatar());
            redPacket.setNick(userInfo.getNick());
        }
        // 发送红包消息
        IMNetEaseManager.get().sendLuckyMoneyMessage(2, teamInfo.getTid(), uid, redPacket);
        // The screen closes once the packet message has been handed to IMNetEaseManager.
        finish();
    }

    /**
     * Shows the coin name followed by the remaining-coin text built from familyInfo's balance.
     */
    private void updateRemainCoin() {
        mBinding.tvRemainCoin.setText(familyInfo.getMoneyName() +
                getString(R.string.text_lucky_money_remain_coin, String.valueOf(familyInfo.getFamilyMoney())));
    }

    /**
     * On success the fetched balance is written into the family held by FamilyModel and the label
     * is redrawn. On error only the stack trace is printed, and the old balance stays shown.
     */
    private void onRefreshCurrency(FamilyInfo familyInfo1,Throwable throwable) throws Exception {
        if(throwable!=null){
            throwable.printStackTrace();
        }else{
            FamilyModel.Instance().getMyFamily().setFamilyMoney(familyInfo1.getFamilyMoney());
            updateRemainCoin();
        }
    }

    /**
     * Used at start and whenever the amount field is emptied: the total label gets the hint text,
     * and the fee label gets the hint plus the coin name.
     */
    private void resetServiceFee() {
        mBinding.tvTotalAmount.setText(getString(R.string.hint_lucky_money_amount));
        mBinding.tvServiceFee.setText(getString(R.string.text_lucky_money_service_fee, getString(R.string.hint_lucky_money_amount) + familyInfo.getMoneyName()));
    }

    /**
     * s is the raw text shown as the total, and parseInt holds the parsed amount. The fee is
     * amount times rate, so 10 at rate 0.25 shows a fee of 2.5, formatted by AccountUtil, plus the
     * coin name.
     */
    private void updateServiceFee(String s, double parseInt) {
        // 更新金额显示
        mBinding.tvTotalAmount.setText(s);
        // 更新服务费
        mBinding.tvServiceFee.setText(getString(R.string.text_lucky_money_service_fee, AccountUtil.formatDouble(parseInt * familyInfo.getRedPacketRate()) + familyInfo.getMoneyName()));
    }
}
