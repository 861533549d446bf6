/*
 * Transfers an amount to another user found by account. The amount comes from a preset grid, or
 * from a custom field that overrides it when filled. The give button looks the user up, stores
 * targetUser and giveAmount, and opens a confirm dialog whose OK opens a PasswordDialog. The
 * password returns as a PasswordEvent, which sends the request with the stored values and then
 * clears targetUser. Balance labels change only through EventBus events, so the activity registers
 * in onCreate and unregisters in onDestroy.
 */
package com.pelmebex.moshen.ui.wallet.sendgold;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.pay.GoldGiveModel;
import com.pelmebex.core.pay.IGoldGiveModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.GiveInfo;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.pay.event.GetWalletInfoEvent;
import com.pelmebex.core.pay.event.SendGoldSuccessEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.bills.activities.ChargeBillsActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 赠送金币 。</p>
 *
 */
public class SendGoldActivity extends BaseActivity {

    @BindView(R.id.tv_wall_gold_remain)
    TextView tvWallGoldRemain;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_give_value)
    TextView tvGiveValue;
    @BindView(R.id.rv_gold)
    RecyclerView rvGold;
    @BindView(R.id.et_custom_input)
    EditText etCustomInput;
    @BindView(R.id.btn_give)
    Button btnGive;

    @BindView(R.id.tv_my_give_record)
    TextView tvMyGiveRecord;

    @BindView(R.id.sv_container)
    ScrollView svContainer;
    /**
     * Holds the preset amounts and which one, if any, is selected; computeGiveAmount falls back to
     * it.
     */
    private SendGoldListAdpater goldListAdapter;

    /**
     * Set only by a successful lookup. It is cleared before each lookup and after each give
     * attempt, so a password event with no fresh lookup sends nothing.
     */
    private UserInfo targetUser;
    private IGoldGiveModel goldGiveModel = new GoldGiveModel();
    /**
     * Fixed when the lookup returns. The confirm dialog and the give request both use this value
     * rather than re-reading the inputs.
     */
    private int giveAmount = 0;


    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        hideIME();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gold);
        ButterKnife.bind(this);
        initTitleBar(R.string.gold_give);
        EventBus.getDefault().register(this);

        // Subscribes with no handlers. The balance label is filled by onGetWalletInfo when a
        // GetWalletInfoEvent arrives.
        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();


        initGoldList();
        initInputListeners();

        // Stops delivering after DESTROY. On success the first preset is selected. An empty list
        // leaves nothing selected, so the custom field becomes the only source of an amount.
        goldGiveModel.getGiveItemList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<GiveInfo>>() {
                    @Override
                    public void accept(List<GiveInfo> giveInfos, String exception) {
                        super.accept(giveInfos, exception);
                        if (exception != null) {
                            toast(exception);
                            return;
                        }
                        for (int i = 0; i < giveInfos.size(); i++) {
                            giveInfos.get(i).setSelected(i == 0);
                        }
                        goldListAdapter.setNewData(giveInfos);
                    }
                });
    }

    private void showConfirmDialog(UserInfo userInfo) {
        // Shows the target's avatar, nick and number with the stored giveAmount. Only the dialog's
        // confirm callback moves on to the password step.
        View confirmView = View.inflate(context, R.layout.dialog_custom_confirm_send_gold, null);
        ImageView imgAvatar = confirmView.findViewById(R.id.iv_avatar);
        TextView tvInfo = confirmView.findViewById(R.id.tv_info);
        TextView tvSendNumber = confirmView.findViewById(R.id.tv_send_number);
        ImageLoader.loadAvatarUrl(userInfo.getAvatar(), imgAvatar);
        tvInfo.setText(getString(R.string.send_gold_confirm_info, NickFormatter.format(userInfo.getNick()), String.valueOf(userInfo.getErbanNo())));
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("转赠")
                .appendSpan(String.valueOf(giveAmount),
                        new ForegroundColorSpan(getResources().getColor(R.color.color_FE4C62)))
                .append("钻石？");
        tvSendNumber.setText(builder.build());
        getDialogManager().showCustomViewDialog(confirmView, false, () -> {
            showPasswordInput();
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_give, R.id.tv_my_give_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_give:
                // Cleared first, so a failed lookup can't leave an earlier user as the target.
                targetUser = null;
                getDialogManager().showLoadingDialog(context);
                UserModel.get().getSimpleUser(etAccount.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo, String exception) {
                                super.accept(userInfo, exception);
                                getDialogManager().dismissDialog();
                                if (exception != null) {
                                    toast(exception);
                                } else {
                                    targetUser = userInfo;
                                    // The amount is taken when the lookup answers, from whatever
                                    // the inputs hold then. A zero or negative amount stops here
                                    // with a toast.
                                    giveAmount = computeGiveAmount();
                                    if (checkGiveAmount()) {
                                        showConfirmDialog(userInfo);
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_my_give_record:
                startActivity(new Intent(context, ChargeBillsActivity.class));
                break;
        }
    }


    /**
     * Non-empty custom text always wins. Only when the field is empty does the selected preset
     * count.
     */
    public int computeGiveAmount() {
        String inputGoldValue = etCustomInput.getText().toString();
        if (!TextUtils.isEmpty(inputGoldValue)) {
            return AccountUtil.parseNumber(inputGoldValue).intValue();
        } else {
            return goldListAdapter.getSelectedAmount();
        }
    }

    private void initGoldList() {
        rvGold.setLayoutManager(new GridLayoutManager(context, 2));
        rvGold.addItemDecoration(new GridSpacingItemDecoration(context, 2, 15));
        goldListAdapter = new SendGoldListAdpater();
        rvGold.setAdapter(goldListAdapter);
        goldListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the text fires the custom field's watcher, which clears the grid
                // selection. The new position is set only afterwards, so it survives.
                etCustomInput.setText("");
                etCustomInput.clearFocus();
                // 用户点选固定金额
                goldListAdapter.setSelectedPosition(position);
                updateGiveButton();
            }
        });
    }

    private void initInputListeners() {
        // Account edits re-evaluate the button, since an empty account always disables it.
        etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateGiveButton();
            }
        });

        etCustomInput.clearFocus();
        // Keeps one amount source active: typing into the custom field drops any preset selection.
        etCustomInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                goldListAdapter.clearSelection();
                updateGiveButton();
            }
        });
    }

    private boolean checkGiveAmount() {
        // Toasts on zero or less and returns whether the amount is usable.
        if (giveAmount <= 0) {
            toast("请输入有效金额");
        }
        return giveAmount > 0;
    }

    private void showPasswordInput() {
        int money = 1;
        // The keyboard is hidden before the password dialog is shown.
        hideIME();
        PasswordDialog.newInstance(money).show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEvent(PasswordEvent posWord) {

        // An empty password is rejected before the type is looked at, for every event type.
        if (TextUtils.isEmpty(posWord.getPassword())) {
            toast("密码为空");
            return;
        }

        switch (posWord.getType()) {
            case 1:
                // Amount and target are re-checked because the event can arrive without a
                // successful lookup.
                if (!checkGiveAmount()) {
                    return;
                }
                if (targetUser == null) {
                    return;
                }

                // The progress dialog stays up until the result arrives. targetUser is then
                // cleared on success and failure alike, so another give needs another lookup.
                getDialogManager().showProgressDialogWithOptions(context, "", false, false, null);
                goldGiveModel.giveGold(targetUser.getUid(), giveAmount, posWord.getPassword())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<Integer>() {
                            @Override
                            public void accept(Integer integer, String exception) {
                                super.accept(integer, exception);
                                getDialogManager().dismissDialog();
                                targetUser = null;
                                if (exception != null) {
                                    toast(exception);
                                } else {
                                    toast("转赠成功");
                                }
                            }
                        });

                break;
        }
    }

    private void setWalletRemain(double count) {
        tvWallGoldRemain.setText(NumberFormatUtil.format(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent event) {
        // Reads the wallet from PayModel rather than from the event and shows chargeGoldNum;
        // nothing happens if no wallet is held yet.
        WalletInfo info = PayModel.get().getCurrentWalletInfo();
        if (info == null) {
            return;
        }
        setWalletRemain(info.chargeGoldNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGoldSuccessEvent(SendGoldSuccessEvent event) {
        if (event.getData()==null){
            return;
        }
        // The event's number is narrowed with intValue before display.
        setWalletRemain(event.getData().intValue());
    }

    /**
     * The custom field's background shows only whether it has text. The button needs a non-empty
     * account plus either a selected preset or custom text; whether the amount is positive is
     * checked later by checkGiveAmount.
     */
    private void updateGiveButton() {
        if (TextUtils.isEmpty(etCustomInput.getText().toString())) {
            etCustomInput.setBackgroundResource(R.drawable.shape_gold_input_false);
        } else {
            etCustomInput.setBackgroundResource(R.drawable.shape_gold_input_true);
        }
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            btnGive.setEnabled(false);
            return;
        }
        if (goldListAdapter.hasSelection()) {
            btnGive.setEnabled(true);
        } else if (!TextUtils.isEmpty(etCustomInput.getText().toString())) {
            btnGive.setEnabled(true);

        } else {
            btnGive.setEnabled(false);
        }
    }

}
