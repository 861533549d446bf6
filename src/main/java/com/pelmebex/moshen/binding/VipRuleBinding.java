/*
 * Declares the data binding for the dialog_dating_vip_rule layout, exposing its rule text view and
 * a bindable click listener. The class is abstract, so the object inflate gets from the data
 * binding library's inflateInternal is an instance of a concrete subclass, created with no parent
 * and no attachment.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

abstract public class VipRuleBinding extends ViewDataBinding {

    @NonNull
    public final TextView ruleText;

    @Bindable
    protected View.OnClickListener clickListener;

    protected VipRuleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ruleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ruleText = ruleText;
    }

    /**
     * Abstract, so the binding object returned by inflate supplies how the listener reaches the
     * layout.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static VipRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VipRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VipRuleBinding>inflateInternal(inflater, R.layout.dialog_dating_vip_rule, null, false, component);
    }
}
