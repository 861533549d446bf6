/*
 * Abstract data binding base for the fragment_common_web_view layout. It exposes a single web
 * view, and it inflates through inflateInternal with the default binding component, which yields
 * the concrete generated binding.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class FragmentCommonWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    protected FragmentCommonWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCommonWebViewBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // Returns a detached tree, with no parent and no attach, so the caller adds the root where
        // it is needed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_web_view, null, false, component);
    }
}
