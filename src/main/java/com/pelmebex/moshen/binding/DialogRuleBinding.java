/*
 * Abstract data binding base for the dialog_rule layout: it exposes the close image and the web
 * view, and holds a bindable click listener for generated subclasses to apply. inflate goes
 * through inflateInternal with the default binding component. The data binding library then
 * returns the concrete binding built for this layout.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class DialogRuleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final WebView webView;

    @Bindable
    protected View.OnClickListener clickListener;

    protected DialogRuleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.webView = webView;
    }

    @NonNull
    public static DialogRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRuleBinding inflateWithComponent(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_rule, null, false, component);
    }
}
