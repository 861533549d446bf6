/*
 * Shows the terms a user must accept before adding a bank card, with the privacy and user
 * agreement names as tappable links that open web pages. Tapping agree shows a progress dialog and
 * asks the presenter to check whether binding is allowed. The presenter answers through exactly
 * one of the goTo or open callbacks, and each of them first dismisses that progress dialog. The
 * payment password path is asynchronous: openPaymentPasswordPage shows a PasswordDialog, and the
 * entered password returns as a PasswordEvent on EventBus, which is why registration spans
 * onCreate to onDestroy.
 */
package com.pelmebex.moshen.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.bank_card.view.IAddBankCardAgreementView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bank_card.presenter.AddBankCardAgreementPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.ui.login.BindPhoneActivity;
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.password.PasswordDialog;
import com.pelmebex.moshen.ui.widget.password.PasswordEvent;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(AddBankCardAgreementPresenter.class)
public class AddBankCardAgreementActivity extends BaseMvpActivity<IAddBankCardAgreementView, AddBankCardAgreementPresenter>
        implements IAddBankCardAgreementView, View.OnClickListener {
    @BindView(R.id.tv_add_bank_card_agreement_content)
    public TextView content;
    @BindView(R.id.tv_disagree)
    public TextView disagree;
    @BindView(R.id.tv_agree)
    public TextView agree;

    /**
     * Uses a plain intent with no extras, so the screen takes all of its content from resources
     * and the presenter.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, AddBankCardAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_agreement);
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.title_add_bank_card_agreement));
        setupAgreementText();
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
        // Pairs with the unregister call in onDestroy. While the activity is registered, a
        // PasswordEvent posted by the password dialog reaches onGetPaymentPassword.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the agreement template with the app name in four slots, then the privacy and user
     * agreement names. Each of those two names gets a colour span and a click span over the same
     * range. The userName range opens the privacy page and the vipName range opens the user
     * protocol page.
     */
    private void setupAgreementText() {
        final String appName = getString(R.string.app_name);
        final String userName = getString(R.string.tip_privacy_agreement);
        final String vipName = getString(R.string.tip_user_agreement);
        final String text = getString(R.string.text_add_bank_card_agreement, appName, appName, appName, appName, userName, vipName);
        final SpannableString spannableString = new SpannableString(text);
        // indexOf returns only the first occurrence of each name, so only that occurrence becomes
        // a link. If the formatted text does not contain a name, the index is -1 and setSpan
        // throws.
        final int userIndex = text.indexOf(userName);
        final int vipIndex = text.indexOf(vipName);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FE4C62)), userIndex, userIndex + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The click span is layered on the same range as the colour span, so the link text keeps
        // the colour_FE4C62 tint.
        spannableString.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.start(AddBankCardAgreementActivity.this, UriProvider.getPrivacyAgreement());
            }
        }, userIndex, userIndex + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FE4C62)), vipIndex, vipIndex + vipName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.start(AddBankCardAgreementActivity.this, UriProvider.getUserProtocolUrl());
            }
        }, vipIndex, vipIndex + vipName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // Without a LinkMovementMethod the TextView does not send taps to the ClickableSpans, and
        // the links would do nothing.
        content.setMovementMethod(new LinkMovementMethod());
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void displayError(String msg) {
        // Closes the progress dialog opened by an agree tap or a password check, so a failure does
        // not leave the screen blocked.
        getDialogManager().dismissDialog();
        toast(msg);
        AbsNimLog.e("AddBankCardAgreementAct", String.format(Locale.getDefault(), "on bank card list page error, msg: %s", msg));
    }

    @Override
    public void goToRealNamePage() {
        getDialogManager().dismissDialog();
        CommonWebViewActivity.start(this, UriProvider.getTutuRealNamePage());
    }

    @Override
    public void goToSetPasswordActivity() {
        getDialogManager().dismissDialog();
        ModifyPwdActivity.start(this, 2);
    }

    @Override
    public void goToAddBankCardPage() {
        // Finishing here removes the agreement screen, so pressing back from the bind form does
        // not return to it.
        getDialogManager().dismissDialog();
        BankCardBindActivity.start(this);
        finish();
    }

    @Override
    public void goToBindPhoneActivity() {
        getDialogManager().dismissDialog();
        BindPhoneActivity.launch(this);
    }

    @Override
    public void openPaymentPasswordPage() {
        getDialogManager().dismissDialog();
        // The password entered here is not returned directly. It arrives later as a PasswordEvent
        // in onGetPaymentPassword.
        PasswordDialog.newInstance().show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // The progress dialog stays up until the presenter calls one of the view
                // callbacks, each of which dismisses it.
                getDialogManager().showProgressDialog(this);
                getMvpPresenter().checkBindCondition();
                break;
            case R.id.tv_disagree:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because it shows a dialog and calls the presenter, which in turn
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPaymentPassword(PasswordEvent event) {
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().checkPaymentPassword(event.getPassword());
    }
}
