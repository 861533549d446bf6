/*
 * Shows a modal notice that a protocol has changed, filling the title and body from a ProtocolInfo
 * and turning the first occurrence of the link text in the body into a colored, tappable span that
 * opens the link URL in a web view. The dialog can be closed only through its two buttons. Cancel
 * closes it and finishes the host activity. Confirm stores the protocol version in shared
 * preferences and closes it.
 */
package com.pelmebex.moshen.home.dialog;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.core.user.bean.ProtocolInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseSdDialog;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class ProtocolUpdateDialog extends BaseSdDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Supplies the title, content, link text, link URL and the version stored on confirm.
     */
    private final @NonNull
    ProtocolInfo protocolInfo;

    public ProtocolUpdateDialog(Context context, @NonNull ProtocolInfo protocolInfo) {
        super(context);
        this.protocolInfo = protocolInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol_update);
        ButterKnife.bind(this);
        // Together with the next line, blocks back-press and outside-tap dismissal, so the dialog
        // closes only through cancel or confirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            // Clearing the window background lets only the inflated layout draw. The fixed 300dp
            // width below is converted to pixels for the current screen density.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dip2px(getContext(), 300.0);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置透明度,0.0f为完全透明，1.0f为完全不透明
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            //设置生效
            window.setAttributes(params);
        }
        tvContent.setText(protocolInfo.getContent());
        tvTitle.setText(protocolInfo.getTitle());
        final String linkText = protocolInfo.getLinkText();
        // Only the first match is used, and getLinkText must not be null because String.indexOf
        // throws on null. For content "Read the Terms now" and link text "Terms", target is 9 and
        // both spans cover indices 9 to 14.
        final int target = protocolInfo.getContent().indexOf(linkText);
        final SpannableString ss = new SpannableString(protocolInfo.getContent());
        // Only highlight the link when the link text occurs in the content
        if (target >= 0) {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_7154EE)),
                    target, target + linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ColoredClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    CommonWebViewActivity.start(getContext(), protocolInfo.getLinkUrl());
                }
            }, target, target + linkText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable span.
        tvContent.setMovementMethod(new LinkMovementMethod());
    }


    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The cast requires the dialog to have been built with an Activity context; any
                // other context throws ClassCastException here.
                dismiss();
                ((Activity) context).finish();
                break;
            case R.id.tv_confirm:
                // Records the accepted version under the key "ProtocolUpdate" before closing.
                SharedPreferenceUtils.put("ProtocolUpdate", protocolInfo.getVer());
                dismiss();
                break;
        }
    }
}
