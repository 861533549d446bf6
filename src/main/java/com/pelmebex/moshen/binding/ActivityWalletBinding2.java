/*
 * Holds typed references to the wallet screen's indicator, title bar and pager, created by
 * inflating the activity_wallet layout through the data binding library. The one-argument inflate
 * forwards to the two-argument form with the library's default component, which calls
 * inflateInternal with no parent and no attachment.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

abstract public class ActivityWalletBinding2 extends ViewDataBinding {

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Passes the binding component, root view and count of observed local fields to the base
     * class, then keeps the three child views for direct access.
     */
    protected ActivityWalletBinding2(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator magicIndicator, TitleBar titleBar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityWalletBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWalletBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWalletBinding2>inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
    }
}
