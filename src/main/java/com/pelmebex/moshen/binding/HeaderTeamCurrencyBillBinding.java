/*
 * Abstract data-binding holder for the team currency bill header row, keeping final references to
 * its root LinearLayout and its name, amount and date text views. It also holds a bindable click
 * listener field for subclasses to fill. Inflation goes through ViewDataBinding with the default
 * component, no parent and no attachment.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class HeaderTeamCurrencyBillBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView dateText;
    /**
     * Protected, with no setter or getter in this class, so only a subclass can assign it; it
     * stays null until then.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    protected HeaderTeamCurrencyBillBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout rootLayout, TextView nameText, TextView amountText,
        TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.amountText = amountText;
        this.dateText = dateText;
    }

    @NonNull
    public static HeaderTeamCurrencyBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
@NonNull
    public static HeaderTeamCurrencyBillBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<HeaderTeamCurrencyBillBinding>inflateInternal(inflater, R.layout.header_team_currency_bill, null, false, component);
    }
}
