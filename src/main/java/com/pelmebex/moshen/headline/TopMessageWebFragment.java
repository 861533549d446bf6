/*
 * Builds a bare WebView as the fragment's whole view and loads the page from getUrl, which
 * subclasses override to show another page. The web view is destroyed together with the fragment's
 * view.
 */
package com.pelmebex.moshen.headline;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelmebex.core.UriProvider;

/**
 * The headlines tab of the public chat hall: the headline web page.
 */
public class TopMessageWebFragment extends Fragment {
    private WebView webView;

    public static TopMessageWebFragment newInstance() {
        return new TopMessageWebFragment();
    }

    protected String getUrl() {
        return UriProvider.getErbanTopMessageUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page opens load in this view instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            // Nulling the field means a recreated view starts fresh and no call reaches the
            // destroyed one.
            webView = null;
        }
        super.onDestroyView();
    }
}
