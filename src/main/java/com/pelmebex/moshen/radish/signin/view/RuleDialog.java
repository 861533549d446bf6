/*
 * Shows the sign-in rules in a dialog. The close button dismisses it, and a configured WebView
 * loads the rule page from the base address in UriProvider.JAVA_WEB_URL.
 */
package com.pelmebex.moshen.radish.signin.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.DialogRuleBinding;
import com.pelmebex.moshen.dialog.BaseBindingDialog;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

@LayoutId(R.layout.dialog_rule)
public class RuleDialog extends BaseBindingDialog<DialogRuleBinding> {
    public RuleDialog(@NonNull Context context) {
        super(context);
    }


    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);

        WebSettings webSettings = binding.webView.getSettings();
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);

        // Mixed-content mode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Fixing text zoom at 100 keeps the system font-size setting from scaling the page text.
        binding.webView.getSettings().setTextZoom(100);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());

        // The app's tokens are appended to the default user agent, so the page sees the normal
        // browser string plus them.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString() + " tutuAppAndroid erbanAppAndroid");

        binding.webView.loadUrl(UriProvider.JAVA_WEB_URL + "/yinyou/modules/rule-yinyou/rule-popup.html");

    }

}
