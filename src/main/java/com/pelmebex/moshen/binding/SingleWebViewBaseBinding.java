/*
 * Declares the single WebView of a data-bound layout for a subclass, adding no variables and no
 * state beyond that reference.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** The bound views and variables of SingleWebViewBinding's layout, in the form the data binding compiler generates. */
public abstract class SingleWebViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;

    /**
     * bindingComponent, root and localFieldCount go unchanged to ViewDataBinding.
     */
    protected SingleWebViewBaseBinding(Object bindingComponent, View root, int localFieldCount, android.webkit.WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
