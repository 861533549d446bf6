/*
 * Declares the close image, the rule WebView and a click handler for a rule-dialog binding,
 * leaving setClickHandler for a subclass to implement.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** The bound views and variables of RuleWebBinding's layout, in the form the data binding compiler generates. */
public abstract class RuleWebBaseBinding extends DialogRuleBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.webkit.WebView wvRule;
    @Nullable
    protected android.view.View.OnClickListener clickHandler;

    /**
     * Passes both views up to DialogRuleBinding's constructor and also keeps them in its own
     * public fields.
     */
    protected RuleWebBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivClose, android.webkit.WebView wvRule) {
        super(bindingComponent, root, localFieldCount, ivClose, wvRule);
        this.ivClose = ivClose;
        this.wvRule = wvRule;
    }

    /**
     * clickHandler stays null until an implementation assigns it.
     */
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);
}
