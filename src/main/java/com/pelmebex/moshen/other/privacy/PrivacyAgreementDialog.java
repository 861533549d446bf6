/*
 * A dialog that asks the user to accept the privacy policy and the user agreement. Its description
 * comes from a format string with the two agreement titles inserted; each title is then located in
 * the result, colored and made clickable so it opens its web page. Both buttons share one click
 * handler, which cancels the dialog and tells AgreementListener whether confirm was pressed. The
 * window is centered, about 85.5% of the screen width and 425dp tall, on a transparent background.
 */
package com.pelmebex.moshen.other.privacy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.ui.webview.SimpleWebViewActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.ScreenUtils;

/**
 * <p> 隐私协议弹窗
 */
public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when it is null, a button tap only closes the dialog.
     */
    private AgreementListener listener;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the listener runs; any id other than tv_confirm, such as
        // btn_cancel, reports false.
        cancel();
        if (listener != null){
            listener.onChoice(v.getId() == R.id.tv_confirm);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        TextView tvDesc = findViewById(R.id.tv_desc);
        String privacy = getContext().getString(R.string.tip_privacy_agreement);
        String agreement = getContext().getString(R.string.tip_user_agreement);
        final String fullText = getContext().getString(R.string.tip_privacy_agreement_desc, privacy, agreement);
        SpannableString spannableText = new SpannableString(fullText);
        // indexOf finds the first occurrence, so each span lands wherever the title first appears.
        // setSpan requires both titles to be present in the formatted text, and an index of -1
        // makes it throw.
        int privacyIndex = fullText.indexOf(privacy);
        int agreementIndex = fullText.indexOf(agreement);
        // Each title gets a color span in #34a7ff and a clickable span over the same range; the
        // privacy title opens the privacy policy page and the agreement title opens the user
        // protocol page.
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#34a7ff")), privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SimpleWebViewActivity.start(PrivacyAgreementDialog.this.getContext(), UriProvider.getPrivacyAgreement());
            }
        }, privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#34a7ff")), agreementIndex, agreementIndex + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SimpleWebViewActivity.start(PrivacyAgreementDialog.this.getContext(), UriProvider.getUserProtocolUrl());
            }
        }, agreementIndex, agreementIndex + agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDesc.setText(spannableText);
        // LinkMovementMethod lets the TextView pass taps on to the clickable spans; without it,
        // the two titles would not respond.
        tvDesc.setMovementMethod(new LinkMovementMethod());

        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) return;
        //set params
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.855 + 0.5);
        params.gravity = Gravity.CENTER;  //居中显示
        params.height = DensityUtil.dip2px(getContext(), 425);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface AgreementListener {
        /**
         * agree is true only when the confirm button was tapped.
         */
        void onChoice(boolean agree);

    }
}
