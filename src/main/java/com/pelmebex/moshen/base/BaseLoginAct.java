/*
 * Base login screen. It asks MarketVerifyModel for login tips and uses them to fill the tip text
 * and to show or hide the WeChat, QQ and one-click entries. It also builds the tappable agreement
 * line and runs QQ or WeChat login. Subclasses assign the view fields, and each helper does
 * nothing for a view left null. A login shows a progress dialog, finishes with RESULT_OK on
 * success, and hands any error to dealWithLoginError, while link taps in both spanned texts only
 * act when canClick is true.
 */
package com.pelmebex.moshen.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.LoginTipsInfo;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.netease.nim.uikit.StatusBarUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

public abstract class BaseLoginAct extends BaseActivity {

    /**
     * May stay null; the show helpers check before use.
     */
    protected TextView qqLogin;
    protected TextView wxLogin;

    protected CheckBox tvProtocol;
    protected TextView tvDesc;
    protected TextView tvLoginTip;
    protected TextView tvLoginQuickPass;
    /**
     * Gate read by every link span in this class; set it to false to make the links inert.
     */
    protected boolean canClick = true;

    private void showOneClickLogin(boolean one) {
        if (tvLoginQuickPass != null) {
            tvLoginQuickPass.setVisibility(one ? View.VISIBLE : View.GONE);
        }
    }

    private void showTvDesc(String tips) {
        // Nothing happens without a view or with empty tips, so the previous text stays.
        if (tvDesc == null || TextUtils.isEmpty(tips)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        int index = tips.indexOf("如何登录");
        // Without the keyword the tips are shown as plain text with no link.
        if (index > -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FE4C62));
            // The span covers exactly the keyword, from its start to its end.
            builder.setSpan(foregroundColorSpan, index, index + "如何登录".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ColoredClickableSpan coloredClickableSpan = new ColoredClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (canClick) {
                        CommonWebViewActivity.start(BaseLoginAct.this, UriProvider.JAVA_WEB_URL + "/yinyou/modules/rule-yinyou/login_tips.html");
                    }
                }
            };
            // Example: with the keyword at index 5, both spans cover 5 to 9, since the keyword is
            // four characters long.
            builder.setSpan(coloredClickableSpan, index, index + "如何登录".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDesc.setText(builder);
        // Highlight color 0 is transparent, so a tap leaves no highlight; LinkMovementMethod is
        // what delivers taps to the clickable spans.
        tvDesc.setHighlightColor(0);
        tvDesc.setMovementMethod(new LinkMovementMethod());
    }

    private void showTvLoginTip(boolean b) {
        if (tvLoginTip != null) {
            tvLoginTip.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    private void showqqLogin(boolean isShowQq) {
        if (qqLogin != null) {
            qqLogin.setVisibility(isShowQq ? View.VISIBLE : View.GONE);
        }
    }

    private void showwxLogin(boolean isShowWx) {
        if (wxLogin != null) {
            wxLogin.setVisibility(isShowWx ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from the QQ and WeChat onError callbacks after the progress dialog is dismissed.
     */
    public abstract void dealWithLoginError(Throwable e);

    protected void qqLogin() {
        // The dialog is dismissed in both onSuccess and onError.
        getDialogManager().showProgressDialog(this, "请稍后");
        AuthModel.get().qqLogin("", "").subscribe(new SingleObserver<String>() {
            @Override
            public void onError(Throwable e) {
                getDialogManager().dismissDialog();
                dealWithLoginError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable to the activity's composite lets disposing it cancel the
                // login before the result arrives.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(String responseBody) {
                getDialogManager().dismissDialog();
                // RESULT_OK tells the starting screen that login succeeded before this one closes.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Logged right after subscribing, whatever the outcome of the login.
        StatisticManager.Instance().onEvent(BaseLoginAct.this, "login_qq_click", "点击qq登录", null);
    }

    /**
     * Formats the protocol text with the privacy and user agreement titles. It then locates each
     * title with indexOf and gives it a color span plus a clickable span that opens the matching
     * agreement page.
     */
    protected void setProtocol() {
        if (tvProtocol == null) {
            return;
        }
        String tipPrivacy = context.getString(R.string.tip_privacy_agreement);
        String tipUser = context.getString(R.string.tip_user_agreement);
        String text = context.getString(R.string.text_login_protocol, tipPrivacy, tipUser);
        SpannableString builder = new SpannableString(text);

        // indexOf returns the first occurrence, so each span lands on the first place its title
        // appears in the formatted text.
        int privacyIndex = text.indexOf(tipPrivacy);

        int userIndex = text.indexOf(tipUser);

        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_2D93FF));
        builder.setSpan(span, privacyIndex, privacyIndex + tipPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColoredClickableSpan privacy = new ColoredClickableSpan(ContextCompat.getColor(context, R.color.color_2D93FF)) {
            @Override
            public void onClick(@NonNull View widget) {
                if (canClick) {
                    // Clearing the highlight on the tapped view keeps the pressed link from
                    // staying tinted.
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }
                    CommonWebViewActivity.start(BaseLoginAct.this.context, UriProvider.getPrivacyAgreement());
                }
            }
        };
        builder.setSpan(privacy, privacyIndex, privacyIndex + tipPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_2D93FF));
        builder.setSpan(span1, userIndex, userIndex + tipUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColoredClickableSpan user = new ColoredClickableSpan(ContextCompat.getColor(context, R.color.color_2D93FF)) {
            @Override
            public void onClick(@NonNull View widget) {
                if (canClick) {
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }
                    CommonWebViewActivity.start(BaseLoginAct.this.context, UriProvider.getUserProtocolUrl());
                }
            }
        };
        builder.setSpan(user, userIndex, userIndex + tipUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(builder);
        tvProtocol.setHighlightColor(0);
        tvProtocol.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @SuppressLint("CheckResult")
    protected void showLoginTip() {
        MarketVerifyModel.get().loadLoginTip().compose(bindToLifecycle()).subscribe(new BiConsumer<LoginTipsInfo, Throwable>() {
            @Override
            public void accept(LoginTipsInfo loginTipsInfo, Throwable throwable) throws Exception {
                if (throwable == null) {
                    showTvDesc(loginTipsInfo.getTips());
                    showTvLoginTip(loginTipsInfo.isShowWechat() || loginTipsInfo.isShowQq());
                    showThirdPartLogin(loginTipsInfo.isShowWechat(), loginTipsInfo.isShowQq(), loginTipsInfo.isShowOneClick());

                } else {
                    showTvLoginTip(false);
                    showThirdPartLogin(false, false, false);
                }
            }
        });
    }

    /**
     * Protected so subclasses can change how the flags from showLoginTip are applied.
     */
    protected void showThirdPartLogin(boolean isShowWx, boolean isShowQq, boolean isShowOneClick) {
        showwxLogin(isShowWx);
        showqqLogin(isShowQq);
        showOneClickLogin(isShowOneClick);
    }

    protected void wxLogin() {
        // Same flow as qqLogin, using the WeChat call and its own statistic event.
        getDialogManager().showProgressDialog(this, "请稍后");
        AuthModel.get().wxLogin("", "").subscribe(new SingleObserver<String>() {
            @Override
            public void onError(Throwable e) {
                getDialogManager().dismissDialog();
                dealWithLoginError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(String responseBody) {
                getDialogManager().dismissDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
        StatisticManager.Instance().onEvent(BaseLoginAct.this, "login_wx_click", "点击微信登录", null);
    }

}
