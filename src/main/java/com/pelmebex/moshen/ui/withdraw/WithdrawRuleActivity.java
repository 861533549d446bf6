/*
 * Shows the withdrawal rules as a web page: onCreate sets the layout and title, then loads a guide
 * page under UriProvider.IM_SERVER_URL into the WebView.
 */
package com.pelmebex.moshen.ui.withdraw;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;

/**
 * 提现规则
 */

public class WithdrawRuleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        initTitleBar("提现规则");
        webView = (WebView) findViewById(R.id.wv_view);
        webView.loadUrl(UriProvider.IM_SERVER_URL + "/yinyou/modules/guide/withdraw.html");
    }
}
